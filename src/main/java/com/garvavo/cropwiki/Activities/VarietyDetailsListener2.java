/*
 * Fills VarietyDetailsActivity's variety list from a Firebase snapshot of crops, using the
 * language id given at construction. Each child with status "A" gets its Variety for that language
 * attached and is collected in selectedVarieties. Afterwards the progress dialog closes, the
 * matches are copied into varieties and loadVarietyOrder runs. A cancelled query only closes the
 * progress dialog.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;
import java.util.HashMap;

class VarietyDetailsListener2 implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    VarietyDetailsListener2(VarietyDetailsActivity activity, String str) {
        this.activity = activity;
        this.languageId = str;
    }
    final String languageId;

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        activity.varieties.clear();
        activity.selectedVarieties.clear();
        for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
            // qrCodeMap is set for every child before the status test, so it ends up holding the
            // raw map of the last child, whether active or not.
            activity.qrCodeMap = (HashMap) child.getValue();
            Log.d("hashmapValue", "hashmapValue details: " + activity.qrCodeMap);
            Crop crop = child.getValue(Crop.class);
            if (crop.getStatus().equals("A")) {
                // languageMap likewise keeps only the language node of the last active child.
                activity.languageMap = (HashMap) child.child(languageId).getValue();
                Log.d("hashmapValue", "hashmapValue lang details: " + activity.languageMap);
                Variety variety = child.child(languageId).getValue(Variety.class);
                Log.d("hashmapValue", "value: " + variety);
                ArrayList<Variety> arrayList = new ArrayList<>();
                arrayList.add(variety);
                // Each crop carries a list of exactly one entry: the variety in languageId, which
                // is null when that child has no such node.
                crop.setVarietyLanguageModels(arrayList);
                activity.selectedVarieties.add(crop);
                Log.d("value :", child.getValue().toString());
            }
        }
        activity.progressDialog.dismiss();
        activity.varieties.addAll(activity.selectedVarieties);
        activity.loadVarietyOrder();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        activity.progressDialog.dismiss();
    }
}
