/*
 * Runs one step of the chain started by ItemIdsLoadListener. Each delivery reads one Category and
 * attaches its label for the current LANGUAGE_ID as a one-element list. The category is added to
 * categoryCache only when that label exists. cropIndex is then incremented, and either the next
 * item is requested through loadFamilyCropsAt or, after the last item, the cache is merged into
 * families and searchCropsByTag runs.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Category;
import com.garvavo.cropwiki.models.CropLabel;

import java.util.ArrayList;
import java.util.List;

class SyncItemListener implements com.google.firebase.database.ValueEventListener {

    private final HomeActivity activity;
    final List items;
    private final String key;

    SyncItemListener(HomeActivity activity, List items, String key) {
        this.activity = activity;
        this.items = items;
        this.key = key;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        Category category = snapshot.getValue(Category.class);
        if (category != null) {
            CropLabel categoryLabel = snapshot.child(activity.prefs.getString("LANGUAGE_ID")).getValue(CropLabel.class);
            if (categoryLabel != null) {
                ArrayList<CropLabel> languageModelsList = new ArrayList<>();
                languageModelsList.add(categoryLabel);
                category.setLanguageModelArrayList(languageModelsList);
                activity.categoryCache.add(category);
            }
        }
        // The index advances even when the category or its label is missing, so skipped items
        // still count. Example: with three items, the third callback brings cropIndex to 3, which
        // reaches items.size() and ends the chain.
        activity.cropIndex += 1;
        if (activity.cropIndex >= items.size()) {
            // Only the first cached category's id is checked against families, and the whole cache
            // is either added or skipped.
            if (activity.categoryCache.size() > 0 && !HomeActivity.containsFamily(activity.families, activity.categoryCache.get(0).getId())) {
                // If families list already contains a category, don't add again
                activity.families.addAll(activity.categoryCache);
            }
            activity.searchCropsByTag(activity.prefs.getString("LANGUAGE_ID"), key);
        } else {
            activity.loadFamilyCropsAt(activity.cropIndex, items, key);
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        // A cancelled read stops the chain, so searchCropsByTag is not reached.
        activity.loadingDialog.dismiss();
        Log.d("Sync status Error :", error.toString());
    }
}
