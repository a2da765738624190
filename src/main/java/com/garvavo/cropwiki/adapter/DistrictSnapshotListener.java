/*
 * Fills in the district name on a farmer row after FarmerViewHolder.bind asks Firebase once for
 * the district list. Each child of the snapshot is converted to a District and appended to the
 * list. The list is then scanned for the id equal to the districtId of the farmer at the holder's
 * current layout position.
 */
package com.garvavo.cropwiki.adapter;

import android.util.Log;

import java.util.ArrayList;

class DistrictSnapshotListener implements com.google.firebase.database.ValueEventListener {
    final FarmerListAdapter.FarmerViewHolder holder;
    final ArrayList list;

    DistrictSnapshotListener(FarmerListAdapter.FarmerViewHolder holder, ArrayList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

        for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
            com.garvavo.cropwiki.models.District modelList = snapshot.getValue(com.garvavo.cropwiki.models.District.class);
            list.add(modelList);
            Log.d("value :", snapshot.getValue().toString());
            list.add(modelList);
        }

        try {
            for (int i = 0; i < list.size(); i++) {
                // The farmer is looked up when the data arrives, not at bind time, so a recycled
                // holder gets the name for the farmer it shows by then; a layout position of -1
                // makes farmers.get throw, which is printed below.
                if (((com.garvavo.cropwiki.models.District) list.get(i)).getId() == (holder.adapter.farmers.get(holder.getLayoutPosition())).getDistrictId()) {
                    holder.districtView.setText(((com.garvavo.cropwiki.models.District) list.get(i)).getDistirctName());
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
