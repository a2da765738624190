/*
 * Fills FilterByScreen's state list from a Firebase snapshot. Each child becomes a StateModel
 * appended to the given list, then stateItems is replaced by it, the adapter is notified and the
 * progress indicator is dismissed.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.StateModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class FilterStatesLoadListener implements ValueEventListener {
    final FilterByScreen screen;
    final ArrayList states;

    FilterStatesLoadListener(FilterByScreen screen, ArrayList states) {
        this.screen = screen;
        this.states = states;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final StateModel state = data.getValue(StateModel.class);
            states.add(state);
            // Logs each state name here, then after the loop the count of loaded states, both
            // under the tag "StateData".
            Log.e("StateData", ">> " + state.getStateName());
        }
        screen.stateItems.clear();
        screen.stateItems.addAll(states);


        screen.stateAdapter.notifyDataSetChanged();
        Log.e("StateData", ">> " + screen.stateItems.size());
        screen.dismissProgress();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        screen.dismissProgress();
    }
}
