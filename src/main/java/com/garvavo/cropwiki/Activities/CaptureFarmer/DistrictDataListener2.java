/*
 * Reads districts from a Firebase snapshot into the given list, then puts the name of the district
 * whose id equals the farmer's district id into the detail screen's district field.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.District;

import java.util.ArrayList;

class DistrictDataListener2 implements com.google.firebase.database.ValueEventListener {
    final FarmerDetail farmerDetail;
    final ArrayList districtList;

    DistrictDataListener2(FarmerDetail farmerDetail, ArrayList districtList) {
        this.farmerDetail = farmerDetail;
        this.districtList = districtList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            District district = issue.getValue(District.class);
            districtList.add(district);
        }

        // All entries are scanned, so a later match overwrites an earlier one; with no match the
        // field is left unchanged.
        for (int i = 0; i < districtList.size(); i++) {
            if (((District) districtList.get(i)).getId() == farmerDetail.farmer.getDistrictId()) {
                farmerDetail.districtEdit.setText(((District) districtList.get(i)).getDistirctName());
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
