package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.m;

import java.util.ArrayList;

class EditCropsLoadListener implements m {
    final ActivityEditFarmer activity;
    final ArrayList crops;

    EditCropsLoadListener(ActivityEditFarmer activity, ArrayList crops) {
        this.activity = activity;
        this.crops = crops;
    }

    @Override
    public void a(a_2 snapshot) {
        for (a_2 data : snapshot.b()) {

            final CropType crop = data.a(CropType.class);
            crops.add(crop);
        }
        // The major crop list is refilled from the passed list, which is appended to but never
        // cleared here.
        activity.majorCropsItems.clear();
        activity.majorCropsItems.addAll(crops);

        activity.majorCropsAdapter.notifyDataSetChanged();

        // The summary is rebuilt after the adapter has seen the new items.
        activity.updateMajorCropsText();
    }

    /**
     * Does nothing here, so the crop list and summary stay as they were.
     */
    @Override
    public void a(b_2 firebaseError) {

    }
}
