/*
 * Handles a state being checked or unchecked in the edit screen. Checking stores the state id and
 * name, drops the chosen district and loads districts for the new state. Unchecking resets both
 * ids to -1 and empties the district list.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.adapter.EditStateAdapter;

class EditStateSelectListener implements EditStateAdapter.EditStateCheckListener {
    final ActivityEditFarmer activity;

    EditStateSelectListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        if (checked) {
            try {
                activity.stateId = activity.stateAdapter.getItem(position).getId();
                activity.stateEdit.setText(activity.stateAdapter.getItem(position).getStateName());
                activity.stateAdapter.notifyDataSetChanged();
                activity.districtEdit.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These steps sit outside the try, so the district is reset and districts are loaded
            // even if setting the state fields threw.
            activity.districtId = -1;
            activity.districtAdapter.notifyDataSetChanged();
            activity.loadDistricts(activity.stateId);
            Log.e("DISTRICID", ">>>>>>" + activity.districtId);
        } else {

            activity.stateId = -1L;
            activity.stateEdit.setText("");
            activity.districtEdit.setText("");
            activity.districtId = -1;
            // Clearing the items leaves the district picker empty until another state is chosen.
            activity.districtItems.clear();
            activity.districtAdapter.notifyDataSetChanged();
            Log.e("DISTRICID", ">>>>>>" + activity.districtId);
        }
    }
}
