/*
 * Firebase value listener that maps each child to a District and sorts the collected list by
 * District.BY_NAME_ALPHABETICAL. It then replaces AddFarmer's districtList with the sorted items
 * and refreshes districtAdapter. Only cancellation closes the progress indicator.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.District;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

class SortedDistrictListener implements ValueEventListener {
    final  AddFarmer farmer;
    final ArrayList districts;

    SortedDistrictListener(AddFarmer farmer, ArrayList districts) {
        super();
        this.farmer = farmer;
        this.districts = districts;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            District district = snapshot1.getValue(District.class);
            this.districts.add(district);
        }
        this.farmer.districtList.clear();
        // Sorting happens in the accumulator before the copy, so the screen list receives
        // districts already in name order whatever order Firebase returned.
        Collections.sort(districts, District.BY_NAME_ALPHABETICAL);
        this.farmer.districtList.addAll(this.districts);
        this.farmer.districtAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read closes the progress indicator. A successful read leaves it for other code
        // to close.
        this.farmer.dismissProgress();
    }
}
