package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.m;

import java.util.ArrayList;

/**
 * Only appends to the passed list and logs each name. No screen list, adapter or progress
 * indicator is touched.
 */
class DistrictLogLoadListener implements m {
    final ActivityEditFarmer activity;
    final ArrayList districts;

    DistrictLogLoadListener(ActivityEditFarmer activity, ArrayList districts) {
        this.activity = activity;
        this.districts = districts;
    }

    @Override
    public void a(a_2 snapshot) {
        for (a_2 data : snapshot.b()) {

            final District district = data.a(District.class);
            districts.add(district);
            Log.e("DistrictData", ">> " + district.getDistirctName());
        }
    }

    /**
     * Does nothing here, so the passed list keeps whatever it already held.
     */
    @Override
    public void a(b_2 firebaseError) {

    }
}
