/*
 * Handles one step of HomeActivity's chained variety load: it maps the snapshot to a Crop and,
 * when the status is "A" and a Variety exists under languageId, caches the crop with that single
 * variety attached. It then advances varietyIndex. While entries of languages remain it requests
 * the next through loadVarietiesAt; otherwise it merges the cache into notes and moves on to the
 * next search term through familyIndex. All position state lives on the activity, so each call
 * depends on the previous one having updated it.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

class VarietyLoadListener2 implements ValueEventListener {
    final HomeActivity homeActivity;
    final String languageId;
    final List languages;

    VarietyLoadListener2(HomeActivity homeActivity, String languageId, List languages) {
        this.homeActivity = homeActivity;
        this.languageId = languageId;
        this.languages = languages;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Crop crop = snapshot.getValue(Crop.class);
        if (crop != null && crop.getStatus().equals("A")) {
            Variety variety = snapshot.child(languageId).getValue(Variety.class);
            if (variety != null) {
                ArrayList<Variety> tmpVarieties = new ArrayList<>();
                tmpVarieties.add(variety);
                crop.setVarietyLanguageModels(tmpVarieties);
                homeActivity.cropCache.add(crop);
            }
        }

        homeActivity.varietyIndex++;
        if (homeActivity.varietyIndex >= languages.size()) {
            // The whole cache is merged only if it is non-empty and its first crop's id is not
            // already in notes; if that first crop is present, nothing is added.
            if (homeActivity.cropCache.size() > 0
                    && !HomeActivity.containsNote(homeActivity.notes, homeActivity.cropCache.get(0).getId())) {
                homeActivity.notes.addAll(homeActivity.cropCache);
            }
            homeActivity.familyIndex++;
            homeActivity.loadSearchTermAt(homeActivity.familyIndex);

        } else {
            homeActivity.loadVarietiesAt(homeActivity.varietyIndex, languages, languageId);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        homeActivity.loadingDialog.dismiss();
    }
}
