package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.StateModel;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.m;

import java.util.ArrayList;

class FilterStatesLoadListener implements m {
    final FilterByScreen screen;
    final ArrayList states;

    FilterStatesLoadListener(FilterByScreen screen, ArrayList states) {
        this.screen = screen;
        this.states = states;
    }

    @Override
    public void a(a_2 snapshot) {
        for (a_2 data : snapshot.b()) {

            final StateModel state = data.a(StateModel.class);
            states.add(state);
            Log.e("StateData", ">> " + state.getStateName());
        }
        // Cleared and refilled, so stateItems matches the passed list, which is appended to but
        // never cleared here.
        screen.stateItems.clear();
        screen.stateItems.addAll(states);


        screen.stateAdapter.notifyDataSetChanged();
        Log.e("StateData", ">> " + screen.stateItems.size());
        // Dismissed only after the list is filled and the adapter notified.
        screen.dismissProgress();
    }

    @Override
    public void a(b_2 firebaseError) {
        // On this path the state list stays as it was.
        screen.dismissProgress();
    }
}
