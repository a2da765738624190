/*
 * Keeps the activity's selectedMajorCropIds in step with check changes in the major crops list.
 * Each crop id is stored as a string, and the summary text is refreshed after every change.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.EditFarmerCropAdapter;

class CurrentCropToggleListener implements EditFarmerCropAdapter.EditFarmerCropCheckListener {
    final ActivityEditFarmer activity;

    CurrentCropToggleListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        try {
            if (isChecked) {
                // The contains check keeps ids unique, so checking a row twice does not add its id
                // twice.
                if (!activity.selectedMajorCropIds.contains(String.valueOf(activity.majorCropsAdapter.getItem(position).getId()))) {
                    activity.selectedMajorCropIds.add(String.valueOf(activity.majorCropsAdapter.getItem(position).getId()));
                }
            } else {
                // Removing an id that is not in the list leaves the list unchanged before the text
                // is refreshed.
                activity.selectedMajorCropIds.remove(String.valueOf(activity.majorCropsAdapter.getItem(position).getId()));
            }
            activity.updateMajorCropsText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
