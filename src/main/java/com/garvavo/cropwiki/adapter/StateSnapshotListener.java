/*
 * Sets the state name on a farmer row once the single read of the state list started in
 * FarmerViewHolder.bind returns. Each child of the snapshot is converted to a StateModel, logged
 * and appended. The list is then scanned for the id equal to the stateId of the farmer at the
 * holder's current layout position; if several match, the last one's name stays.
 */
package com.garvavo.cropwiki.adapter;

import android.util.Log;

import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;

class StateSnapshotListener implements com.google.firebase.database.ValueEventListener {
    final FarmerListAdapter.FarmerViewHolder holder;
    final ArrayList list;

    StateSnapshotListener(FarmerListAdapter.FarmerViewHolder holder, ArrayList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

        for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
            StateModel modelList = snapshot.getValue(StateModel.class);
            list.add(modelList);
            Log.e("StateData", ">> " + modelList);
        }

        try {
            for (int i = 0; i < list.size(); i++) {
                // If the holder has no layout position, getLayoutPosition() is -1, farmers.get
                // throws, and the exception is printed below with the text unchanged.
                if (((StateModel) list.get(i)).getId() == (holder.adapter.farmers.get(holder.getLayoutPosition())).getStateId()) {
                    holder.stateView.setText(((StateModel) list.get(i)).getStateName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

    }
}
