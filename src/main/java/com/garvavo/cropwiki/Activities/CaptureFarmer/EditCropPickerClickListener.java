/*
 * Opens MajorCropsSearch for a result, handing it the currently selected major crop ids under
 * "selectedcurrentcrop".
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class EditCropPickerClickListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    EditCropPickerClickListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MajorCropsSearch.class);
        i.putExtra("selectedcurrentcrop", activity.selectedMajorCropIds);
        i.putExtra("type", "1");
        // The answer comes back to the activity's onActivityResult with request code 9.
        activity.startActivityForResult(i, 9);
    }
}
