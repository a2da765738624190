/*
 * Reads each snapshot child as a CropType and appends it to the given list. It then replaces the
 * activity's nextCropsItems with that list, notifies nextCropsAdapter and updates the next crops
 * summary text.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditLandsLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList lands;

    EditLandsLoadListener(ActivityEditFarmer activity, ArrayList lands) {
        this.activity = activity;
        this.lands = lands;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final CropType crop = data.getValue(CropType.class);
            lands.add(crop);

        }
        activity.nextCropsItems.clear();
        activity.nextCropsItems.addAll(lands);

        activity.nextCropsAdapter.notifyDataSetChanged();

        // The summary text is updated only after the adapter's items are replaced, so both come
        // from the same loaded crops.
        activity.updateNextCropsText();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
