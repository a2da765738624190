/*
 * Reacts to a district being checked or unchecked in the add-farmer screen, keeping the activity's
 * selected district and its text field in step.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.DistrictSelectAdapter;

class DistrictSelectListener implements DistrictSelectAdapter.DistrictSelectItemListener {
    final AddFarmer activity;

    DistrictSelectListener(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                activity.selectedDistrict = activity.districtAdapter.getDistrict(position);
                // Choosing a new district drops any taluka chosen under the previous one.
                activity.selectedTaluka = null;
                activity.districtAdapter.notifyDataSetChanged();
                activity.districtInput.setText(activity.districtAdapter.getDistrict(position).getDistirctName());
            } else {
                // Unchecking clears only the district; the taluka selection is left as it is.
                activity.selectedDistrict = null;
                activity.districtInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
