/*
 * Volley error callback for the farmer submission. It closes the AddFarmer screen's progress
 * indicator and prints the failure's stack trace, with no retry or message to the user.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class AddFarmerErrorListener implements Response.ErrorListener {
     final AddFarmer farmer;

     AddFarmerErrorListener(AddFarmer farmer) {
         super();
         this.farmer = farmer;
     }


     @Override
     public void onErrorResponse(VolleyError error) {
         this.farmer.dismissProgress();
         error.printStackTrace();
     }
}
