/*
 * Keeps AddFarmer's selectedMajorCropIds in step with the checkboxes of its crop list, and
 * refreshes the major-crops display after every change.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.AddFarmerCropAdapter;

class CurrentCropCheckListener implements AddFarmerCropAdapter.AddFarmerCropCheckListener {
    final AddFarmer farmerScreen;

    CurrentCropCheckListener(AddFarmer farmerScreen) {
        this.farmerScreen = farmerScreen;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        try {
            if (isChecked) {


                // Ids are stored as strings and added only if absent, so a repeated check does not
                // duplicate one.
                if (!farmerScreen.selectedMajorCropIds.contains(String.valueOf(farmerScreen.cropAdapter.getItem(position).getId()))) {
                    farmerScreen.selectedMajorCropIds.add(String.valueOf(farmerScreen.cropAdapter.getItem(position).getId()));
                }

            } else {

                // remove(Object) drops the matching string. Unchecking an id that is not in the
                // list leaves the list unchanged.
                farmerScreen.selectedMajorCropIds.remove(String.valueOf(farmerScreen.cropAdapter.getItem(position).getId()));
            }
            // Called after both a check and an uncheck, so the display follows every change.
            farmerScreen.showMajorCrops();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
