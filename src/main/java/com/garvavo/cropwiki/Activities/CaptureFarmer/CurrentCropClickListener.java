/*
 * Opens MajorCropsSearch for a result, passing the activity's current-crop ids and type "2". The
 * answer returns to ActivityEditFarmer under request code 9.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class CurrentCropClickListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    CurrentCropClickListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MajorCropsSearch.class);
        i.putExtra("selectedcurrentcrop", activity.selectedCurrentCropIds);
        i.putExtra("type", "2");
        // SecondaryCropClickListener uses the same request code 9.
        activity.startActivityForResult(i, 9);
    }
}
