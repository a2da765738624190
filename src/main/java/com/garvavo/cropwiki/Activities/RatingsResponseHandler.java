/*
 * Reads the ratings reply for VarietyDetailsActivity. On an HTTP 200 reply with success "1", it
 * shows the average rating when data.totalReviews is above zero. For success "0" on a 200 or 422
 * reply, the server's "data" text is shown as a toast. Other outcomes leave the screen unchanged.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;

class RatingsResponseHandler implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final VarietyDetailsActivity activity;

    RatingsResponseHandler(VarietyDetailsActivity varietyDetailsActivity) {
        this.activity = varietyDetailsActivity;
    }

    @Override
    public void onCompleted(Exception exc, com.koushikdutta.ion.Response<String> k) {
        if (exc != null) {
            CommonUtils.showToast(activity.getApplicationContext(), "There is some error while processing your request");
            exc.printStackTrace();
        }
        try {
            // The body is parsed before k is null-checked, so a missing response ends in the catch
            // with the generic toast. That toast follows any exception toast shown above.
            JSONObject jSONObject = new JSONObject(k.getResult());
            // A false checkForUpdate stops here, before any branch on k.getHeaders().code().
            if (!CommonUtils.checkForUpdate(activity.getApplicationContext(), activity.getApplicationContext().getPackageName(), jSONObject)) {
                return;
            }
            if (k != null && k.getHeaders().code() == 200) {
                if (jSONObject.optString("success").equals("1")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    // totalReviews arrives as a string and is parsed; a non-numeric value throws
                    // into the catch. With zero reviews the layout keeps whatever visibility it
                    // already had.
                    if (Integer.parseInt(jSONObject2.optString("totalReviews")) > 0) {
                        activity.avgRatingLayout.setVisibility(View.VISIBLE);
                        // averageRating goes through Float, so a value of 4 is shown as " 4.0 ",
                        // padded with a space on each side.
                        activity.avgRatingText.setText(" " + Float.parseFloat(jSONObject2.opt("averageRating").toString()) + " ");
                    }
                } else if (!jSONObject.optString("success").equals("0")) {
                } else {
                    CommonUtils.showToast(activity.getApplicationContext(), jSONObject.optString("data"));
                }
            } else if (k != null && k.getHeaders().code() == 401) {
                jSONObject.optString("success").equals("0");
            } else if (k == null || k.getHeaders().code() != 422 || !jSONObject.optString("success").equals("0")) {
            } else {
                CommonUtils.showToast(activity.getApplicationContext(), jSONObject.optString("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity.getApplicationContext(), "There is some error while processing your request ");
        }
    }
}
