/*
 * Handles the server reply to a farmer edit. It hides the progress display, and when the body is
 * JSON it ends the edit screen with RESULT_CANCELED and an empty intent.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

class EditFarmerSuccessListener implements com.android.volley.Response.Listener<String> {
    final ActivityEditFarmer activity;

    EditFarmerSuccessListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissProgress();
        try {
            // Only close the screen when the response parses as JSON
            new JSONObject(response);
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, returnIntent);
            activity.finish();
        } catch (Exception e) {
            // A body that is not JSON is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }
}
