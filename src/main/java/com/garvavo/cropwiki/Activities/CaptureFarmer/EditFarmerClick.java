/*
 * Opens the edit screen for the farmer shown in the detail screen, passing the farmer and a
 * "directedit" flag of "0".
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class EditFarmerClick implements View.OnClickListener {
    final FarmerDetail activity;

    EditFarmerClick(FarmerDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, ActivityEditFarmer.class);
        i.putExtra("directedit", "0");
        i.putExtra("capturefarmer", activity.farmer);
        // Request code 1 identifies this launch when the edit screen returns its result.
        activity.startActivityForResult(i, 1);
    }
}
