/*
 * Fills the given list with crop types from a Firebase snapshot and uses it to fill three fields
 * of the farmer detail screen: major crops, current crops and next crop focus. Each of the
 * farmer's lists holds crop ids as strings. Each field gets the comma-joined names of the crops
 * whose id appears in that list. The three blocks run one after another, each in its own try, so a
 * failure in one still lets the others fill their fields.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;

import java.util.ArrayList;

class CropDataListener implements com.google.firebase.database.ValueEventListener {
    final FarmerDetail farmerDetail;
    final ArrayList cropList;

    CropDataListener(FarmerDetail farmerDetail, ArrayList cropList) {
        this.farmerDetail = farmerDetail;
        this.cropList = cropList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        // Items are appended and the list is not cleared here, so it holds every crop this
        // listener has been given.
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            CropType c = issue.getValue(CropType.class);
            cropList.add(c);
        }

        try {
            // An empty list skips the block and leaves the field's text as it was.
            if (farmerDetail.farmer.getMajorCropsGrown().size() > 0) {

                StringBuilder stringBuilder = new StringBuilder();

                // Names follow the order of cropList, not the farmer's list: with crops 1 Wheat, 2
                // Rice and 3 Maize and ids ["3","1"], the text is "Wheat,Maize".
                for (Object cropListItem : cropList) {
                    if (farmerDetail.farmer.getMajorCropsGrown().contains(String.valueOf(((CropType) cropListItem).getId()))) {
                        // The comma goes only between names, so the text has no leading or
                        // trailing separator.
                        if (stringBuilder.toString().isEmpty()) {
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        }
                    }
                }
                farmerDetail.cropsGrownEdit.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (farmerDetail.farmer.getFarmerCurrentCrops().size() > 0) {

                StringBuilder stringBuilder = new StringBuilder();

                for (Object cropListItem : cropList) {
                    if (farmerDetail.farmer.getFarmerCurrentCrops().contains(String.valueOf(((CropType) cropListItem).getId()))) {
                        if (stringBuilder.toString().isEmpty()) {
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        }
                    }
                }
                farmerDetail.currentCropsEdit.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (farmerDetail.farmer.getNextCropFocus().size() > 0) {

                StringBuilder stringBuilder = new StringBuilder();

                for (Object cropListItem : cropList) {
                    if (farmerDetail.farmer.getNextCropFocus().contains(String.valueOf(((CropType) cropListItem).getId()))) {
                        if (stringBuilder.toString().isEmpty()) {
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(((CropType) cropListItem).getCropName().trim());
                        }
                    }
                }
                farmerDetail.nextCropEdit.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
