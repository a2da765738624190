/*
 * Firebase value listener that converts each child snapshot to a District, appends it to the
 * caller's list and logs its name. It does not copy into any AddFarmer list or refresh an adapter,
 * so results are reachable only through the list passed in. Cancellation does nothing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class DistrictDataListener implements ValueEventListener {
    final  AddFarmer farmer;
    final ArrayList districts;

    DistrictDataListener(AddFarmer farmer, ArrayList districts) {
        super();
        this.farmer = farmer;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            District district = snapshot1.getValue(District.class);
            this.districts.add(district);
            // A child that maps to null would throw here, because getDistirctName is called on the
            // result.
            Log.e("DistrictData", ">> " + district.getDistirctName());
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
