/*
 * Keeps the add-farmer screen's selectedNextCropIds in step with the next-crop checkboxes. A check
 * adds the row's id as a string unless it is already there, an uncheck removes it, and
 * showNextCrops redraws the screen. Exceptions are not caught here.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.AddFarmerThirdCropAdapter;

class CropItemListener implements AddFarmerThirdCropAdapter.AddFarmerThirdCropCheckListener
{
    final AddFarmer farmerScreen;

    CropItemListener(AddFarmer addfarmer)
    {
        farmerScreen = addfarmer;
    }

    @Override
    public void onItemChecked(int pos, boolean status) {
        if(status){
            if (!farmerScreen.selectedNextCropIds.contains(String.valueOf(farmerScreen.nextCropAdapter.getItem(pos).getId()))){
                farmerScreen.selectedNextCropIds.add(String.valueOf(farmerScreen.nextCropAdapter.getItem(pos).getId()));
            }
        }
        else {
            farmerScreen.selectedNextCropIds.remove(String.valueOf(farmerScreen.nextCropAdapter.getItem(pos).getId()));
        }
        farmerScreen.showNextCrops();
    }
}
