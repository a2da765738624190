/*
 * Refills cropCache with each active (status "A") variety, each carrying only its entry under the
 * languageKey passed in. It then dismisses the loading dialog, copies the cache into notes and
 * calls loadVarietyOrder. There is no QR branch here. An active child with no entry under
 * languageKey is still cached, with a one-item list that holds null.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

class HomeVarietyListener implements ValueEventListener {
    final HomeActivity homeActivity;

    final String languageKey;

    HomeVarietyListener(HomeActivity activity, String languageKey) {
        homeActivity = activity;
        this.languageKey = languageKey;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        homeActivity.notes.clear();
        homeActivity.cropCache.clear();
        // varietyList list
        Variety variety;
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            // qrVarietyResults is replaced for every child and resultMap for every active child,
            // so after the loop they hold the last ones read.
            homeActivity.qrVarietyResults = (HashMap<String, Object>) noteDataSnapshot.getValue();
            Log.d("hashmapValue","hashmapValue details: "+homeActivity.qrVarietyResults);
            Crop varietyModel = noteDataSnapshot.getValue(Crop.class);
            if (varietyModel.getStatus().equals("A")) {
                homeActivity.resultMap = (HashMap<String, Object>) noteDataSnapshot.child(languageKey).getValue();
                Log.d("hashmapValue","hashmapValue lang details: "+homeActivity.resultMap);
                variety = noteDataSnapshot.child(languageKey).getValue(Variety.class);
                Log.d("hashmapValue","value: "+variety);
                ArrayList<Variety> arrayList = new ArrayList<Variety>();
                arrayList.add(variety);
                varietyModel.setVarietyLanguageModels(arrayList);
                homeActivity.cropCache.add(varietyModel);
                Log.d("value :", noteDataSnapshot.getValue().toString());
            }
        }

        homeActivity.loadingDialog.dismiss();

        // Notes are refilled only after the loop, from the freshly cleared cropCache.
        homeActivity.notes.addAll(homeActivity.cropCache);
        homeActivity.loadVarietyOrder();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        homeActivity.loadingDialog.dismiss();
    }
}
