/*
 * Turns a Firebase snapshot into CropType rows for the major crops list. Each child is appended to
 * the given list, then majorCropsItems is replaced by that list, and the adapter and summary text
 * are refreshed.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditCropsLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList crops;

    EditCropsLoadListener(ActivityEditFarmer activity, ArrayList crops) {
        this.activity = activity;
        this.crops = crops;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final CropType crop = data.getValue(CropType.class);
            crops.add(crop);
        }
        // Clearing first means majorCropsItems ends up holding exactly the contents of crops.
        activity.majorCropsItems.clear();
        activity.majorCropsItems.addAll(crops);

        activity.majorCropsAdapter.notifyDataSetChanged();

        activity.updateMajorCropsText();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
