/*
 * Handles the rating-summary response for a VarietyReviewsFragment. On HTTP 200 with success "1"
 * it fills the five star rows, the total-reviews line and the average rating bar. On 401 it shows
 * the server message and navigates back, and on 422 or success "0" it shows the message as a
 * toast. Each parsed body first passes CommonUtils.checkForUpdate, and nothing is updated when
 * that returns false. The loading dialog is dismissed at the end.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the per-star rows, the total-reviews line and the average rating of a VarietyReviewsFragment
 * from a JSON response.
 */
class RatingSummaryCallback implements FutureCallback<Response<String>> {
    final VarietyReviewsFragment fragment;

    RatingSummaryCallback(VarietyReviewsFragment reviewsFragment2) {
        this.fragment = reviewsFragment2;
    }

    @Override
    public void onCompleted(Exception exception, Response<String> result) {
        JSONObject object2;
        JSONArray jSONArray;
        // The error is reported, but the method does not return here; with a null result none of
        // the branches below match, so only the dialog is dismissed.
        if (exception != null) {
            CommonUtils.showToast(this.fragment.getContext(), "There is some error while processing your request");
            exception.printStackTrace();
        }
        try {
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject object = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object)) {
                    if (object.optString("success").equals("1")) {
                        Log.d(this.fragment.tag, object.toString());
                        object2 = object.getJSONObject("data");
                        jSONArray = new JSONArray();
                        jSONArray = object2.getJSONArray("rating");
                        // A missing or non-numeric totalReviews makes parseInt throw, which lands
                        // in the catch below.
                        int totalreviews = Integer.parseInt(object2.optString("totalReviews"));
                        int i = 0;
                        if (totalreviews > 0) {
                            // The overview is hidden when there are no reviews.
                            this.fragment.reviewOverviewLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.fragment.reviewOverviewLayout.setVisibility(View.GONE);
                        }
                        // Each entry is routed to a row by its rating. Ratings outside 1 to 5 are
                        // ignored, a later entry with the same rating overwrites an earlier one,
                        // and rows with no entry keep their previous values. For
                        // {"rating":4,"totalReviews":3,"percentage":30} the four-star text becomes
                        // "3" and its bar progress becomes 30.
                        while (i < jSONArray.length()) {

                        if (jSONArray.getJSONObject(i).optInt("rating") == 5) {
                        this.fragment.fiveStarText.setText(String.valueOf(jSONArray.getJSONObject(i).optInt("totalReviews")));
                        this.fragment.fiveStarBar.setProgress(jSONArray.getJSONObject(i).optInt("percentage"));
                        } else {
                        if (jSONArray.getJSONObject(i).optInt("rating") == 4) {
                        this.fragment.fourStarText.setText(String.valueOf(jSONArray.getJSONObject(i).optInt("totalReviews")));
                        this.fragment.fourStarBar.setProgress(jSONArray.getJSONObject(i).optInt("percentage"));
                        } else {
                        if (jSONArray.getJSONObject(i).optInt("rating") == 3) {
                        this.fragment.threeStarText.setText(String.valueOf(jSONArray.getJSONObject(i).optInt("totalReviews")));
                        this.fragment.threeStarBar.setProgress(jSONArray.getJSONObject(i).optInt("percentage"));
                        } else {
                        if (jSONArray.getJSONObject(i).optInt("rating") == 2) {
                        this.fragment.twoStarText.setText(String.valueOf(jSONArray.getJSONObject(i).optInt("totalReviews")));
                        this.fragment.twoStarBar.setProgress(jSONArray.getJSONObject(i).optInt("percentage"));
                        } else {
                        if (jSONArray.getJSONObject(i).optInt("rating") == 1) {
                        this.fragment.oneStarText.setText(String.valueOf(jSONArray.getJSONObject(i).optInt("totalReviews")));
                        this.fragment.oneStarBar.setProgress(jSONArray.getJSONObject(i).optInt("percentage"));
                        }
                        }
                        }
                        }
                        }
                        i++;
                        }
                        // With a REVIEWS_OF label, totalReviews "12" and varietyName "Wheat", the
                        // text is "12 " plus the label plus " Wheat".
                        this.fragment.totalReviewsText.setText(object2.optString("totalReviews").concat(this.fragment.activity.labels.getREVIEWS_OF() == null ? " Reviews of" : " ".concat(this.fragment.activity.labels.getREVIEWS_OF()) + " " + object2.optString("varietyName")));
                        // opt returns null for a missing averageRating, so toString throws and the
                        // catch reports the error; a value such as 4.5 is set on the rating bar as
                        // 4.5f.
                        this.fragment.averageRating.setRating(Float.parseFloat(object2.opt("averageRating").toString()));
                    } else {
                    if(object.optString("success").equals("0")){
                        CommonUtils.showToast(this.fragment.getContext(),object.optString("data"));
                    }
                }
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                object2 = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object2) && CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object2)) {
                    if (object2.optString("success").equals("0")) {
                        CommonUtils.showToast(this.fragment.activity, object2.optString("data"));
                    }
                    this.fragment.activity.onBackPressed();
                }
            } else if (result != null && result.getHeaders().code() == 422) {
                object2 = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object2) && object2.optString("success").equals("0")) {
                    CommonUtils.showToast(this.fragment.getContext(),object2.optString("data"));
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.fragment.progressDialog.dismiss();
            CommonUtils.showToast(this.fragment.getContext(),"There is some error while processing your request ");
        }

        // Runs after every branch, so the dialog is dismissed even when no status matched.
        this.fragment.progressDialog.dismiss();
    }
}
