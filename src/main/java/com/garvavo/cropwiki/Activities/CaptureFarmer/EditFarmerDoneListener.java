/*
 * Ends ActivityEditFarmer with RESULT_OK, returning the activity's directEdit value under the key
 * "directedit" so the caller can read it from the result intent.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EditFarmerDoneListener implements View.OnClickListener {
    final ActivityEditFarmer activity;

    EditFarmerDoneListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("directedit", activity.directEdit);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
