/*
 * Keeps AddFarmer's selectedStateIds in step with the checkboxes of its district list. A check
 * adds the row's district id as a string, and an uncheck removes it.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.DistrictAdapter;

class CropCheckListener implements DistrictAdapter.DistrictSelectListener {
    final AddFarmer farmerScreen;

    CropCheckListener(AddFarmer farmerScreen) {
        this.farmerScreen = farmerScreen;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        try {
            if (isChecked) {
                // The contains test keeps each id at most once, so a repeated check event adds
                // nothing.
                if (!farmerScreen.selectedStateIds.contains(String.valueOf(farmerScreen.testAdapter.getDistrict(position).getId()))) {
                    farmerScreen.selectedStateIds.add(String.valueOf(farmerScreen.testAdapter.getDistrict(position).getId()));
                }
            } else {
                farmerScreen.selectedStateIds.remove(String.valueOf(farmerScreen.testAdapter.getDistrict(position).getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
