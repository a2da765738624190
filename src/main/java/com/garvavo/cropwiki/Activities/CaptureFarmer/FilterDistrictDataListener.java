/*
 * Copies every district in a Firebase snapshot into the list passed in and logs each district
 * name; it changes no views itself.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

class FilterDistrictDataListener implements com.google.firebase.database.ValueEventListener {
    final FilterByScreen filterScreen;
    final ArrayList districtList;

    FilterDistrictDataListener(FilterByScreen filterScreen, ArrayList districtList) {
        this.filterScreen = filterScreen;
        this.districtList = districtList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        // Children are added to the list in the order the snapshot returns them.
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            District d = issue.getValue(District.class);
            districtList.add(d);
            Log.e("DistrictData", ">> " + d.getDistirctName());
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
