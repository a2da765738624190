/*
 * Loads states from a Firebase snapshot for ActivityEditFarmer. Each child becomes a StateModel
 * appended to the given list, then stateItems is replaced by it and the adapter redrawn. A state
 * chosen before loading has its name restored in stateEdit, and the progress indicator is
 * dismissed on success and on cancellation.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.StateModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditStatesLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList states;

    EditStatesLoadListener(ActivityEditFarmer activity, ArrayList states) {
        this.activity = activity;
        this.states = states;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final StateModel state = data.getValue(StateModel.class);
            states.add(state);
            Log.e("StateData", ">> " + state.getStateName());
        }
        activity.stateItems.clear();
        activity.stateItems.addAll(states);


        activity.stateAdapter.notifyDataSetChanged();
        // Logs the number of loaded states under the same tag as the per-state names.
        Log.e("StateData", ">> " + activity.stateItems.size());

        // Show the name of the already chosen state, if any
        if (activity.stateId > -1) {
            for (StateModel state : activity.stateItems) {
                // The first row whose id equals stateId wins. A stateId of -1 skips the search.
                if (state.getId() == activity.stateId) {
                    activity.stateEdit.setText(state.getStateName());
                    break;
                }
            }

        }


        activity.dismissProgress();

    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        activity.dismissProgress();
    }
}
