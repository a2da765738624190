/*
 * Firebase value listener that maps each child of the snapshot to a District and appends it to the
 * caller's list, logging each district name. The list is filled in place and shared with the
 * caller, so it holds data only after onDataChange has run; a cancelled read leaves it untouched.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class DistrictLoadListener implements ValueEventListener {
    final FilterByTest test;
    final ArrayList districts;

    DistrictLoadListener(FilterByTest test, ArrayList districts) {
        this.test = test;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot districtSnapshot : snapshot.getChildren()) {
            District district = districtSnapshot.getValue(District.class);
            // Districts are appended in the snapshot's child order, and nothing is cleared first.
            districts.add(district);
            Log.e("DistrictData", ">> " + district.getDistirctName());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
