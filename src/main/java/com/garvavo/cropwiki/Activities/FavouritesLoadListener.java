/*
 * Loads a user's saved VarietyDate entries from a Firebase snapshot and rebuilds catalogEntries,
 * the caller's favourites list and varietyIds from scratch on every change. tabIndex and notes are
 * reset afterwards so the next load starts clean. When ids exist, the activity's sequential
 * variety load starts at index 0 with the given mode; otherwise syncCallback is notified at once.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.models.VarietyDate;

import java.util.ArrayList;

class FavouritesLoadListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final ArrayList favourites;
    private final int mode;

    FavouritesLoadListener(HomeActivity activity, ArrayList favourites, int mode) {
        this.activity = activity;
        this.favourites = favourites;
        this.mode = mode;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // All three lists are cleared before the loop, so a repeated data change replaces entries
        // instead of duplicating them.
        activity.catalogEntries.clear();
        favourites.clear();
        activity.varietyIds.clear();
        for (com.google.firebase.database.DataSnapshot data : snapshot.getChildren()) {
            VarietyDate model = data.getValue(VarietyDate.class);
            Log.d("value :", data.getValue().toString());
            activity.varietyIds.add(model.getVarietyId());
            favourites.add(model);
        }
        activity.catalogEntries.addAll(favourites);
        Log.d("favourites", "favoriteArrayListSize: " + activity.catalogEntries.size());
        activity.tabIndex = 0;
        activity.notes.clear();
        // Example: three children give three ids and loading starts at index 0; an empty snapshot
        // skips loading and fires the callback directly.
        if (activity.varietyIds.size() != 0) {
            activity.loadVarietiesSequentially(0, activity.varietyIds, mode);
        } else {
            activity.syncCallback.onSelectionChanged(true, 0);
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        DebugLog.log(activity.logTag, "onCancelled Favourites");
    }
}
