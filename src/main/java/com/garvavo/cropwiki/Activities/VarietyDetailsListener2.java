package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps only children with status "A" and attaches the variety stored under languageId.
 */
class VarietyDetailsListener2 implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    VarietyDetailsListener2(VarietyDetailsActivity activity, String str) {
        this.activity = activity;
        this.languageId = str;
    }
    final String languageId;

    @Override
    public void a(com.google.firebase.database.DataSnapshot snapshot) {
        // Cleared first so a repeated callback replaces the lists instead of appending to them.
        activity.varieties.clear();
        activity.activeVarieties.clear();
        for (com.google.firebase.database.DataSnapshot child : snapshot.b()) {
            // Overwritten for each child; after the loop it holds the last child's map.
            activity.varietyDetails = (HashMap) child.e();
            Log.d("hashmapValue", "hashmapValue details: " + activity.varietyDetails);
            Crop crop = child.a(Crop.class);
            if (crop.getStatus().equals("A")) {
                activity.languageDetails = (HashMap) child.a(languageId).e();
                Log.d("hashmapValue", "hashmapValue lang details: " + activity.languageDetails.toString());
                Variety variety = child.a(languageId).a(Variety.class);
                Log.d("hashmapValue", "value: " + variety);
                ArrayList<Variety> arrayList = new ArrayList<>();
                arrayList.add(variety);
                // Each kept crop gets a one-element list with its variety for this language.
                crop.setVarietyLanguageModels(arrayList);
                activity.activeVarieties.add(crop);
                Log.d("value :", child.e().toString());
            }
        }
        activity.progressDialog.dismiss();
        activity.varieties.addAll(activity.activeVarieties);
        activity.displayVarieties();
    }

    @Override
    public void a(com.google.firebase.database.DatabaseError error) {
        activity.progressDialog.dismiss();
    }
}
