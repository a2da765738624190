/*
 * Closes the farmer detail screen, returning result code 5 with an empty intent.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class FarmerDetailCloseClick implements View.OnClickListener {
    final FarmerDetail activity;

    FarmerDetailCloseClick(FarmerDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        // 5 matches neither RESULT_OK (-1) nor RESULT_CANCELED (0).
        activity.setResult(5, returnIntent);
        activity.finish();
    }
}
