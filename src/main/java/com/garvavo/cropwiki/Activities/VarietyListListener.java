package com.garvavo.cropwiki.Activities;

import java.util.ArrayList;

class VarietyListListener implements com.google.firebase.a.m {
    final VarietyDetailsActivity activity;

    VarietyListListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * varietyItems is replaced wholesale, not merged, before refreshVarieties runs. Errors leave
     * it unchanged.
     */
    @Override
    public void a(com.google.firebase.a.a_2 snapshot) {
        activity.varietyItems = (ArrayList) snapshot.e();
        activity.refreshVarieties();
    }

    @Override
    public void a(com.google.firebase.a.b_2 error) {
    }
}
