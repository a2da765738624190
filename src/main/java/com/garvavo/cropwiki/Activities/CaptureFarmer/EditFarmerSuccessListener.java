package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

class EditFarmerSuccessListener implements b.a.a.r.b_2<String> {
    final ActivityEditFarmer activity;

    EditFarmerSuccessListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    /**
     * Progress is dismissed first so it closes even when parsing fails. Success reports
     * RESULT_CANCELED with an empty intent.
     */
    @Override
    public void a(String response) {
        activity.dismissProgress();
        try {
            // Only close the screen when the response parses as JSON
            new JSONObject(response);
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, returnIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
