/*
 * Handles a state being checked or unchecked in the add-farmer screen. Checking keeps the chosen
 * state and its name, clears the district choice and list, and loads districts for that state.
 * Unchecking clears the state, the district and their text fields.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.adapter.StateSearchAdapter;

class StateSelectListener implements StateSearchAdapter.StateSearchCheckListener {
    final AddFarmer activity;

    StateSelectListener(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        if (checked) {
            try {
                activity.selectedState = activity.stateAdapter.getItem(position);
                activity.stateAdapter.notifyDataSetChanged();
                activity.stateInput.setText(activity.stateAdapter.getItem(position).getStateName());
                activity.districtInput.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs outside the try, so the district reset and reload happen even if the text
            // updates threw.
            activity.selectedDistrict = null;
            // The list is emptied and the adapter notified before loading, so no district of the
            // previous state remains in the list.
            activity.districtList.clear();
            activity.districtAdapter.notifyDataSetChanged();
            activity.loadDistricts(activity.selectedState.getId());
            Log.e("DISTRICID", ">>>>>>" + activity.selectedDistrict);
        } else {
            activity.stateInput.setText("");
            activity.districtInput.setText("");
            activity.selectedState = null;
            activity.selectedDistrict = null;
            activity.districtList.clear();
            activity.districtAdapter.notifyDataSetChanged();
            Log.e("DISTRICID", ">>>>>>" + activity.selectedDistrict);
        }
    }
}
