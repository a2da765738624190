/*
 * Mirrors the seed-brand checkboxes on the add-farmer screen into two lists: selectedSeedBrandIds
 * holds the brand ids as strings and selectedDistrictIds holds the brand names. A check adds to
 * both, an uncheck removes from both, and then showSeedBrands redraws. Exceptions are printed and
 * swallowed.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.SeedBrand;
import com.garvavo.cropwiki.adapter.AddSeedBrandAdapter;

class SeedItemListener implements AddSeedBrandAdapter.SeedBrandCheckListener
{
    final AddFarmer farmerScreen;

    SeedItemListener(AddFarmer addFarmerActivity)
    {
        farmerScreen = addFarmerActivity;
    }

    @Override
    public void onItemChecked(int pos, boolean status) {
        try {
            if (status) {
                // The contains test on the id also guards the name, so checking a row again adds
                // neither the id nor the name a second time.
                if (!this.farmerScreen.selectedSeedBrandIds.contains(String.valueOf(farmerScreen.seedBrandAdapter.getItem(pos).getId()))) {
                    farmerScreen.selectedSeedBrandIds.add(String.valueOf(farmerScreen.seedBrandAdapter.getItem(pos).getId()));
                    farmerScreen.selectedDistrictIds.add(farmerScreen.seedBrandAdapter.getItem(pos).getSeedBrandName());
                    // Logs the whole name list after each change, which shows what is currently
                    // selected.
                    Log.e("DONE", ">> selectedseed : " + String.valueOf(farmerScreen.selectedDistrictIds));
                }
            } else {
                farmerScreen.selectedSeedBrandIds.remove(String.valueOf(farmerScreen.seedBrandAdapter.getItem(pos).getId()));
                farmerScreen.selectedDistrictIds.remove(((SeedBrand) farmerScreen.seedBrandList.get(pos)).getSeedBrandName());
                Log.e("DONE", ">> selectedseed : " + String.valueOf(farmerScreen.selectedDistrictIds));
            }
            farmerScreen.showSeedBrands();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
