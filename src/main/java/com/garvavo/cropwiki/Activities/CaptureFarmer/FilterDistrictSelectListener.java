/*
 * Tracks which district is chosen on FilterByScreen. Checking a row stores that District in
 * selectedDistrict and shows its name in districtEdit. Unchecking sets selectedDistrict to null
 * and empties the field.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.FilterByScreenDistrictAdapter;

class FilterDistrictSelectListener implements FilterByScreenDistrictAdapter.FilterByScreenCheckListener {
    final FilterByScreen screen;

    FilterDistrictSelectListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {

        try {
            if (isChecked) {

                // The District object itself is kept, not just its id, and FilterApplyListener
                // reads the id from it later.
                screen.selectedDistrict = screen.districtAdapter.getItem(position);


                screen.districtAdapter.notifyDataSetChanged();

                screen.districtEdit.setText(screen.districtAdapter.getItem(position).getDistirctName());
            } else {
                screen.selectedDistrict = null;
                screen.districtEdit.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
