/*
 * Fills the given list with seed brands from a Firebase snapshot and shows the farmer's brands in
 * the detail screen's seed field. The farmer's brand ids are strings. Each brand whose id appears
 * among them adds its trimmed name to a comma-joined text, in the order of the brand list.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.SeedBrand;

import java.util.ArrayList;

class SeedBrandDataListener implements com.google.firebase.database.ValueEventListener {
    final FarmerDetail farmerDetail;
    final ArrayList seedBrandList;

    SeedBrandDataListener(FarmerDetail farmerDetail, ArrayList seedBrandList) {
        this.farmerDetail = farmerDetail;
        this.seedBrandList = seedBrandList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            SeedBrand s = issue.getValue(SeedBrand.class);
            seedBrandList.add(s);
        }

        try {
            // Unlike the crop fields, an empty id list puts the placeholder "Select Seeds" in the
            // field instead of leaving it as it was.
            if (farmerDetail.farmer.getSeedBrandId().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Object seedListItem : seedBrandList) {
                    if (farmerDetail.farmer.getSeedBrandId().contains(String.valueOf(((SeedBrand) seedListItem).getId()))) {
                        if (stringBuilder.toString().isEmpty()) {
                            stringBuilder.append(((SeedBrand) seedListItem).getSeedBrandName().trim());
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(((SeedBrand) seedListItem).getSeedBrandName().trim());
                        }
                    }
                }
                farmerDetail.seedBrandEdit.setText(stringBuilder.toString());
            } else {
                farmerDetail.seedBrandEdit.setText("Select Seeds");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
