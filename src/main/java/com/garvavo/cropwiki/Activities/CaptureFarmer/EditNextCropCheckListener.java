/*
 * Adds or removes the checked crop's id in the edit screen's next-crop selection, then has the
 * activity redraw the next crops text.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.EditFarmerThirdCropAdapter;

class EditNextCropCheckListener implements EditFarmerThirdCropAdapter.EditFarmerThirdCropCheckListener {
    final ActivityEditFarmer activity;

    EditNextCropCheckListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                // An id already in the list is not added again, so each id is stored at most once.
                if (!activity.selectedNextCropIds.contains(String.valueOf(activity.nextCropsAdapter.getItem(position).getId()))) {
                    activity.selectedNextCropIds.add(String.valueOf(activity.nextCropsAdapter.getItem(position).getId()));
                }
            } else {
                // Passing the id as a String removes that value rather than the entry at an index.
                activity.selectedNextCropIds.remove(String.valueOf(activity.nextCropsAdapter.getItem(position).getId()));
            }
            activity.updateNextCropsText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
