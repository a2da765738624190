/*
 * Stores a Firebase snapshot's raw value as VarietyDetailsActivity.pendingList and then calls
 * showVariety. A cancelled read does nothing.
 */
package com.garvavo.cropwiki.Activities;

import java.util.ArrayList;

class VarietyListListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    VarietyListListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * pendingList is replaced wholesale, not merged, before showVariety runs. Errors leave
     * it unchanged.
     */
    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // A missing node gives null, which is stored as pendingList and still followed by
        // showVariety.
        activity.pendingList = (ArrayList) snapshot.getValue();
        activity.showVariety();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
