/*
 * Records the district picked in the edit screen as its id and shown name, or clears both when it
 * is unchecked. Any exception is printed, leaving whatever fields were already set.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.DistrictEditAdapter;

class EditDistrictSelectListener implements DistrictEditAdapter.DistrictEditSelectListener {
    final ActivityEditFarmer activity;

    EditDistrictSelectListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                activity.districtId = activity.districtAdapter.getDistrict(position).getId();
                activity.districtEdit.setText(activity.districtAdapter.getDistrict(position).getDistirctName());
                activity.districtAdapter.notifyDataSetChanged();
            } else {
                // -1 marks that no district is selected.
                activity.districtId = -1;
                activity.districtEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
