/*
 * Rebuilds the favorites from a snapshot. It clears both the shared favoriteList and
 * activity.selectedIds, then adds each child's VarietyDate and its variety id as an Integer. After
 * that, showVarieties redraws. A cancelled read is only logged.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.VarietyDate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class FavoritesListener implements ValueEventListener {
    final VarietyActivity activity;

    final ArrayList favoriteList;

    FavoritesListener(VarietyActivity activity, ArrayList favoriteList) {
        this.activity = activity;
        this.favoriteList = favoriteList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        VarietyDate varietyDate;
        favoriteList.clear();
        activity.selectedIds.clear();
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            varietyDate = noteDataSnapshot.getValue(VarietyDate.class);
            Log.d("value :", noteDataSnapshot.getValue().toString());
            // selectedIds and favoriteList are filled in step, one entry each per child, in
            // snapshot order.
            activity.selectedIds.add(Integer.valueOf(varietyDate.getVarietyId()));
            favoriteList.add(varietyDate);
        }
        activity.showVarieties();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.d("favorites", "favorites cancelled");
    }
}
