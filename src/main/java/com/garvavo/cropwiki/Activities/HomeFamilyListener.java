/*
 * Loads all crop families from a database snapshot for the home screen, keeping each family that
 * has a label in the chosen language. The kept families are stored both in the activity's families
 * list and in the app-wide MyApp instance, and the selection callback is then fired for position
 * 0. User sync is prepared only when at least one family was found. Any exception thrown while
 * reading is caught and printed, and the steps after it are skipped.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.models.Category;
import com.garvavo.cropwiki.models.CropLabel;

import java.util.ArrayList;
import java.util.Iterator;

class HomeFamilyListener implements com.google.firebase.database.ValueEventListener {
    final String familyKey;
    final ArrayList familyList;
     final HomeActivity activity;

    HomeFamilyListener(HomeActivity activity, ArrayList familyList, String familyKey) {
        this.activity = activity;
        this.familyList = familyList;
        this.familyKey = familyKey;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        try {
            this.activity.loadingDialog.dismiss();
            this.activity.families.clear();
            this.familyList.clear();
              Iterator iterator = dataSnapshot.getChildren().iterator();

            while (iterator.hasNext()) {
                com.google.firebase.database.DataSnapshot familysnapshot = (com.google.firebase.database.DataSnapshot) iterator.next();
                // The 'tags' child is not a family and is skipped.
                if (!familysnapshot.getKey().equals("tags")) {
                    Log.d("KeyFamily", familysnapshot.getKey());
                    Category category = familysnapshot.getValue(Category.class);
                    // familyKey names the per-language child; families without it are left out
                    // rather than shown unlabelled.
                    CropLabel cropLabel = familysnapshot.child(this.familyKey).getValue(CropLabel.class);
                    if (cropLabel != null) {
                        ArrayList<CropLabel> labelArrayList = new ArrayList<>();
                        labelArrayList.add(cropLabel);
                        category.setLanguageModelArrayList(labelArrayList);
                        Log.d("value :", familysnapshot.getValue().toString());
                        this.familyList.add(category);
                    }
                }
            }
            if (familyList.size() > 0) {
                activity.prepareUserSync();
            }
                // These run even when no family was found, so an empty list still replaces the
                // previous one.
                this.activity.families.addAll(this.familyList);
                MyApp.getInstance().setFamilies(this.familyList);
                this.activity.syncCallback.onSelectionChanged(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        this.activity.loadingDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
