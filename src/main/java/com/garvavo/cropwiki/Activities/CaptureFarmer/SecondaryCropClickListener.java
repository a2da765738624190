/*
 * Opens MajorCropsSearch for a result with the activity's next-crop ids and type "3". The answer
 * returns to ActivityEditFarmer under request code 9.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class SecondaryCropClickListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    SecondaryCropClickListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MajorCropsSearch.class);
        // The ids travel under the same "selectedcurrentcrop" key the current-crop listener uses;
        // only the type extra differs.
        i.putExtra("selectedcurrentcrop", activity.selectedNextCropIds);
        i.putExtra("type", "3");
        activity.startActivityForResult(i, 9);
    }
}
