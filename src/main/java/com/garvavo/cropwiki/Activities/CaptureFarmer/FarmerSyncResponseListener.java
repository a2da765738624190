/*
 * Volley success callback for the farmer sync. It logs the raw response and parses it as JSON,
 * reading the integer status field when present.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

 class FarmerSyncResponseListener implements Response.Listener<String> {
     final FarmerSyncThread sync;

     FarmerSyncResponseListener(FarmerSyncThread sync) {
         super();
         this.sync = sync;
     }

     @Override
     public void onResponse(String response) {
         try {
             Log.e("response", ">>>>>>>" + response);
             // A non-JSON body throws here, and a non-numeric status throws inside the check
             // below. Both are only printed.
             JSONObject respone = new JSONObject(response);
             if (respone.has("status")) {
                 int status = respone.getInt("status");
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
 }
