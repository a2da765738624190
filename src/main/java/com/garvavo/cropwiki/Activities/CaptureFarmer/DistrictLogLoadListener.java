/*
 * Reads every child of a Firebase snapshot as a District, appends it to the list given at
 * construction and logs each district name. It does not touch the activity's own lists, adapters
 * or progress indicator.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class DistrictLogLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList districts;

    DistrictLogLoadListener(ActivityEditFarmer activity, ArrayList districts) {
        this.activity = activity;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final District district = data.getValue(District.class);
            districts.add(district);
            Log.e("DistrictData", ">> " + district.getDistirctName());
        }
    }

    /**
     * Cancellation is ignored, so nothing is added and nothing on the activity changes.
     */
    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
