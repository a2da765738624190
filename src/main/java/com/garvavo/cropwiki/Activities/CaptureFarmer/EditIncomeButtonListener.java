/*
 * When clicked, passes the activity's seedBrandLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class EditIncomeButtonListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    EditIncomeButtonListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleLayout(activity.seedBrandLayout);
    }
}
