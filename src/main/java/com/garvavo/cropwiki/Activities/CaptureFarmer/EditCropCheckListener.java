/*
 * Keeps the edit screen's list of selected current crop ids in step with the checkboxes, then asks
 * the activity to redraw the current crops text.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.EditFarmerSecondCropAdapter;

class EditCropCheckListener implements EditFarmerSecondCropAdapter.EditFarmerSecondCropCheckListener {
    final ActivityEditFarmer activity;

    EditCropCheckListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                // The contains check keeps each id at most once, even if the same row is checked
                // twice.
                if (!activity.selectedCurrentCropIds.contains(String.valueOf(activity.currentCropsAdapter.getItem(position).getId()))) {
                    activity.selectedCurrentCropIds.add(String.valueOf(activity.currentCropsAdapter.getItem(position).getId()));
                }
            } else {
                // The argument is a String, so this removes the matching id value rather than the
                // entry at an index.
                activity.selectedCurrentCropIds.remove(String.valueOf(activity.currentCropsAdapter.getItem(position).getId()));
            }
            activity.updateCurrentCropsText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
