/*
 * Rebuilds VarietiesDetailsActivity's cropList, the caller's items and selectedIds from
 * VarietyDate children on each change. It then resets pendingCount to 0 and clears
 * varietyDetailList. It starts no further load and calls no callback.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.VarietyDate;

import java.util.ArrayList;

class VarietyDetailsLoadListener implements com.google.firebase.database.ValueEventListener {
    private final VarietiesDetailsActivity activity;
    final ArrayList items;

    VarietyDetailsLoadListener(VarietiesDetailsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        activity.cropList.clear();
        items.clear();
        activity.selectedIds.clear();
        // selectedIds and items are filled in child order, so index i in each refers to the same
        // entry.
        for (com.google.firebase.database.DataSnapshot data : snapshot.getChildren()) {
            VarietyDate model = data.getValue(VarietyDate.class);
            Log.d("value :", data.getValue().toString());
            activity.selectedIds.add(model.getVarietyId());
            items.add(model);
        }
        activity.cropList.addAll(items);
        activity.pendingCount = 0;
        activity.varietyDetailList.clear();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError bError) {

    }
}
