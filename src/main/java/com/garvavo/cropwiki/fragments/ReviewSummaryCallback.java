/*
 * Handles the review summary reply for VarietyDetailsFragment, showing the average rating block
 * when reviews exist. A response is processed only when CommonUtils.checkForUpdate returns true
 * for it. The host's progress dialog is dismissed after every outcome, including failures.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class ReviewSummaryCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final VarietyDetailsFragment host;

    ReviewSummaryCallback(VarietyDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Exception e, final com.koushikdutta.ion.Response<String> h) {
        if (e != null) {
            CommonUtils.showToast(host.getContext(), "There is some error while processing your request");
            e.printStackTrace();
        }

        try {

            if (h != null) {
                if (h.getHeaders().code() == 200) {
                    JSONObject responseObj = new JSONObject(h.getResult());
                        if (CommonUtils.checkForUpdate(host.getActivity(), host.getContext().getPackageName(), responseObj)) {
                        if (responseObj.optString("success").equals("1")) {
                            Log.d(host.simpleName, responseObj.toString());

                            JSONObject dataObj = responseObj.getJSONObject("data");
                            // totalReviews arrives as a string; a missing value gives an empty
                            // string, whose parse throws and lands in the catch.
                            if (Integer.parseInt(dataObj.optString("totalReviews")) > 0) {
                                host.avgRatingLayout.setVisibility(View.VISIBLE);
                                // The rating is reparsed as a float and padded with spaces, so an
                                // averageRating of 4 shows as " 4.0 ".
                                host.avgRatingText.setText(" " + Float.parseFloat(dataObj.opt("averageRating").toString()) + " ");
                            }

                        } else if (responseObj.optString("success").equals("0")) {
                            CommonUtils.showToast(host.getContext(), responseObj.optString("data"));
                        }
                    }

                } else if (h != null && h.getHeaders().code() == 422) {
                    // A 422 reply shows the server's data message when success is "0"; other
                    // statuses are ignored.
                    JSONObject responseObj2 = new JSONObject(h.getResult());
                        if (CommonUtils.checkForUpdate(host.getActivity(), host.getContext().getPackageName(), responseObj2)) {
                        if (responseObj2.optString("success").equals("0")) {
                            CommonUtils.showToast(host.getContext(), responseObj2.optString("data"));

                        }
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            CommonUtils.showToast(host.getContext(), "There is some error while processing your request ");
        }

        // Sits outside the try, so it runs whether parsing succeeded or not.
        host.progressDialog.dismiss();


    }
}
