/*
 * Handles a failed edit request by closing the progress display and printing the error.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

class EditFarmerErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityEditFarmer activity;

    EditFarmerErrorListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed first so the progress display does not stay up after the failure.
        activity.dismissProgress();
        error.printStackTrace();
    }
}
