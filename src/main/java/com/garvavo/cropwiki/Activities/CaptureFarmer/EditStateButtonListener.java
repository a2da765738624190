/*
 * When clicked, passes the activity's stateLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class EditStateButtonListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    EditStateButtonListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleLayout(activity.stateLayout);
    }
}
