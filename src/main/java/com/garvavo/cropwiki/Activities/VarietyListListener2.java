/*
 * Fills the shared varietyList with active (status "A") crops that have a non-empty variety name
 * under languageKey, each holding only that one language entry. It then refills homeActivity.notes
 * from the list and calls loadFavorites. A cancelled read does nothing.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class VarietyListListener2 implements ValueEventListener {
    final HomeActivity homeActivity;

    final String languageKey;

    final ArrayList varietyList;

    VarietyListListener2(HomeActivity activity, String languageKey, ArrayList varietyList) {
        homeActivity = activity;
        this.languageKey = languageKey;
        this.varietyList = varietyList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // notes is cleared but varietyList is not. A repeat snapshot appends to the earlier
        // contents, and notes receives both sets.
        homeActivity.notes.clear();

        // varietyList list
        Crop varietyModel;
        Variety variety;
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            varietyModel = noteDataSnapshot.getValue(Crop.class);
            if (varietyModel != null && varietyModel.getStatus().equals("A")) {
                variety = noteDataSnapshot.child(languageKey).getValue(Variety.class);
                // Children missing the language entry or its name are dropped before any change is
                // made to varietyModel.
                if (variety != null && variety.getVarietyName() != null && !(variety.getVarietyName().isEmpty())) {
                    ArrayList<Variety> arrayList = new ArrayList<>();
                    arrayList.add(variety);
                    varietyModel.setVarietyLanguageModels(arrayList);
                    varietyList.add(varietyModel);
                    Log.d("value :", noteDataSnapshot.getValue().toString());

                }
            }
        }
        homeActivity.notes.addAll(varietyList);
        homeActivity.loadFavorites();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
    }
}
