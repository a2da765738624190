/*
 * Volley success callback for the farmer submission. It closes the progress indicator, checks that
 * the body parses as JSON, then opens ThankScreen for a result.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class AddFarmerResponseListener implements Response.Listener<String> {
    final AddFarmer farmer;

    AddFarmerResponseListener(AddFarmer farmer) {
        super();
        this.farmer = farmer;
    }

    @Override
    public void onResponse(String response) {
        this.farmer.dismissProgress();
        try {
            Log.e("response", ">>>>>>>" + response);
            // If the body is not valid JSON this constructor throws, the exception is printed, and
            // ThankScreen is not started.
            JSONObject respone = new JSONObject(response);
            Intent intent = new Intent(this.farmer, ThankScreen.class);
            this.farmer.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
