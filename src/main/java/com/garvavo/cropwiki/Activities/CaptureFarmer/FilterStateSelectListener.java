/*
 * Handles a check change in FilterByScreen's state list. Checking a state stores it, drops any
 * chosen district and its list, shows the state name and asks loadDistricts for that state's
 * districts. Unchecking clears the state, the district, both text fields and the district list.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.StateFilterAdapter;

class FilterStateSelectListener implements StateFilterAdapter.ItemCheckListener {
    final FilterByScreen screen;

    FilterStateSelectListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            try {

                screen.selectedState = screen.stateAdapter.getItem(position);
                // Any earlier district belongs to the previous state, so it is discarded before
                // the new state's districts load.
                screen.selectedDistrict = null;
                screen.districtEdit.setText("");
                screen.districtItems.clear();
                screen.stateAdapter.notifyDataSetChanged();
                screen.stateEdit.setText(screen.stateAdapter.getItem(position).getStateName());


            } catch (Exception e) {
                e.printStackTrace();
            }
            screen.districtAdapter.notifyDataSetChanged();
            screen.loadDistricts(screen.selectedState.getId());
        } else {
            screen.stateEdit.setText("");
            screen.districtEdit.setText("");
            screen.selectedDistrict = null;
            screen.selectedState = null;
            screen.districtItems.clear();
            screen.districtAdapter.notifyDataSetChanged();
        }

    }
}
