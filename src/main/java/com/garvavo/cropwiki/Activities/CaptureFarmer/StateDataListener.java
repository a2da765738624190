/*
 * Firebase value listener that loads states for AddFarmer. It maps each child to a StateModel,
 * collects the models, replaces stateList with them, refreshes stateAdapter and then closes the
 * progress indicator. Failure also closes it, so neither outcome leaves the indicator showing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.StateModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class StateDataListener implements ValueEventListener {
    final  AddFarmer farmer;
    final  ArrayList states;

    StateDataListener(AddFarmer farmer, ArrayList states) {
        super();
        this.farmer = farmer;
        this.states = states;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            StateModel stateModel = snapshot.getValue(StateModel.class);
            this.states.add(stateModel);
            // A child that maps to null would throw here, before the list swap and the dismissal
            // below run.
            Log.e("StateData", ">> " + stateModel.getStateName());
        }
        this.farmer.stateList.clear();
        this.farmer.stateList.addAll(this.states);
        this.farmer.stateAdapter.notifyDataSetChanged();
        Log.e("StateData", ">> " + farmer.stateList.size());
        // The dismissal comes after the adapter refresh, so the indicator stays up until the
        // states are on screen.
        this.farmer.dismissProgress();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        this.farmer.dismissProgress();
    }
}
