package com.garvavo.cropwiki.Activities;

import java.util.ArrayList;

class VarietyListListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    VarietyListListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * varietyItems is replaced wholesale, not merged, before refreshVarieties runs. Errors leave
     * it unchanged.
     */
    @Override
    public void a(com.google.firebase.database.DataSnapshot snapshot) {
        activity.varietyItems = (ArrayList) snapshot.e();
        activity.refreshVarieties();
    }

    @Override
    public void a(com.google.firebase.database.DatabaseError error) {
    }
}
