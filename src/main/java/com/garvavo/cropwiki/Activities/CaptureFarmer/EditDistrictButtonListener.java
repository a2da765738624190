/*
 * When clicked, passes the activity's districtLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class EditDistrictButtonListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    EditDistrictButtonListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleLayout(activity.districtLayout);
    }
}
