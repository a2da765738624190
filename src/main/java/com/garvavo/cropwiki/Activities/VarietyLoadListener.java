/*
 * Loads VarietyDate children into catalogEntries, the caller's items and varietyIds, all cleared
 * first. It dismisses the loading dialog and signals syncCallback with true and 0. Unlike
 * FavouritesLoadListener, it does not go on to load each variety.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.VarietyDate;

import java.util.ArrayList;

class VarietyLoadListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final ArrayList items;

    VarietyLoadListener(HomeActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        activity.loadingDialog.dismiss();
        activity.catalogEntries.clear();
        items.clear();
        activity.varietyIds.clear();
        for (com.google.firebase.database.DataSnapshot data : snapshot.getChildren()) {
            VarietyDate classModel = data.getValue(VarietyDate.class);
            Log.d("value :", data.getValue().toString());
            // varietyIds and items grow in the same child order, so their positions line up.
            activity.varietyIds.add(classModel.getVarietyId());
            items.add(classModel);
        }
        activity.catalogEntries.addAll(items);
        activity.syncCallback.onSelectionChanged(true, 0);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError bError) {
        // On cancel the dialog is closed and the message logged; the lists and syncCallback are
        // left untouched.
        activity.loadingDialog.dismiss();
        Log.e("VarietyLoadListener", "Variety load cancelled: " + bError.getMessage());
    }
}
