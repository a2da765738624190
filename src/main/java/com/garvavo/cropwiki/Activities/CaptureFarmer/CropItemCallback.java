/*
 * Keeps the add-farmer screen's list of checked current-crop ids in step with the checkboxes in
 * its list. A check adds the row's id as a string, an uncheck removes it, and then
 * showCurrentCrops redraws the screen. Any exception is printed and swallowed, so a bad position
 * leaves the list unchanged.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.AddFarmerSecondCropAdapter;

class CropItemCallback implements AddFarmerSecondCropAdapter.AddFarmerSecondCropCheckListener
{
    final AddFarmer farmerScreen;

    CropItemCallback(AddFarmer addfarmer)
    {
        this.farmerScreen = addfarmer;
    }

    @Override
    public void onItemChecked(int pos, boolean status)
    {
        try
        {
            if (status)
            {
                // The contains test stops a row that is checked again from adding a duplicate id
                // string.
                if (!this.farmerScreen.selectedCurrentCropIds.contains(String.valueOf(this.farmerScreen.currentCropAdapter.getItem(pos).getId())))
                {
                    this.farmerScreen.selectedCurrentCropIds.add(String.valueOf(this.farmerScreen.currentCropAdapter.getItem(pos).getId()));
                }
            }
            else
            {
                this.farmerScreen.selectedCurrentCropIds.remove(String.valueOf(this.farmerScreen.cropAdapter.getItem(pos).getId()));
            }
            this.farmerScreen.showCurrentCrops();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
