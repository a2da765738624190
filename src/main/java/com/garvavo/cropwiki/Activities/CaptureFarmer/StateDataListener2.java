/*
 * Reads states from a Firebase snapshot into the given list and shows the name of the state whose
 * id matches the farmer's state id in the detail screen.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;

class StateDataListener2 implements com.google.firebase.database.ValueEventListener {
    final FarmerDetail farmerDetail;
    final ArrayList stateList;

    StateDataListener2(FarmerDetail farmerDetail, ArrayList stateList) {
        this.farmerDetail = farmerDetail;
        this.stateList = stateList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            StateModel s = issue.getValue(StateModel.class);
            stateList.add(s);
        }

        String selectedItem = String.valueOf(farmerDetail.farmer.getStateId());
        for (int i = 0; i < stateList.size(); i++) {
            // matches treats the id text as a whole-string pattern, so a farmer state id of 7
            // matches a state with id 7 and not one with id 17; every entry is checked, so the
            // last match wins.
            if (selectedItem.matches(String.valueOf(((StateModel) stateList.get(i)).getId()))) {
                farmerDetail.stateEdit.setText(((StateModel) stateList.get(i)).getStateName());
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
