/*
 * Volley error callback for the background farmer sync. It prints the stack trace and takes no
 * other action on failure.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class FarmerSyncErrorListener implements Response.ErrorListener {
     final FarmerSyncThread sync;

     FarmerSyncErrorListener(FarmerSyncThread sync) {
         super();
         this.sync = sync;
     }

     @Override
     public void onErrorResponse(VolleyError error) {
         error.printStackTrace();
     }
 }
