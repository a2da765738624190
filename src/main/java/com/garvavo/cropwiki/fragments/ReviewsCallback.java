/*
 * Handles the review-list response for a VarietyReviewsFragment. On HTTP 200 with success "1" it
 * replaces the fragment's reviews list with Review objects built from the data array and notifies
 * the fragment's adapter. On 401 it shows the server message and goes back, and on 422 or success
 * "0" it toasts the message. Like RatingSummaryCallback, it gates every body on
 * CommonUtils.checkForUpdate and dismisses the loading dialog after handling.
 */
package com.garvavo.cropwiki.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.garvavo.cropwiki.models.Review;
import com.garvavo.cropwiki.Utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the review list of a VarietyReviewsFragment from a JSON response and refreshes its adapter.
 */
class ReviewsCallback implements FutureCallback<Response<String>> {
    final VarietyReviewsFragment fragment;

    ReviewsCallback(VarietyReviewsFragment reviewsFragment2) {
        this.fragment = reviewsFragment2;
    }

    @Override
    public void onCompleted(Exception exception, Response<String> result) {
        // The error is reported but handling continues; a null result matches no branch below.
        if (exception != null) {
            CommonUtils.showToast(this.fragment.getContext(), "There is some error while processing your request");
            exception.printStackTrace();
        }
        try {
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject object = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object)) {
                    if (object.optString("success").equals("1")) {
                        JSONArray jSONArray = object.getJSONArray("data");
                        // A new list is assigned on each successful response, so reviews from an
                        // earlier call are not kept in fragment.reviews.
                        this.fragment.reviews = new ArrayList();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            Review review = new Review();
                            JSONObject jSONObject = new JSONObject();
                            jSONObject = jSONArray.getJSONObject(i);
                            // optInt and optString give 0 and an empty string for missing keys, so
                            // a partial entry still becomes a Review.
                            review.setRating(jSONObject.optInt("rating"));
                            review.setFarmerName(jSONObject.optString("userName"));
                            review.setDate(jSONObject.optString("date"));
                            review.setDescription(jSONObject.optString("review"));
                            this.fragment.reviews.add(review);
                        }
                        // The adapter is notified after the list is rebuilt; it shows the new
                        // reviews only if it reads fragment.reviews rather than a list it captured
                        // earlier.
                        this.fragment.adapter.notifyDataSetChanged();
                        this.fragment.progressDialog.dismiss();
                    }
                    else{
                        if(object.optString("success").equals("0")){
                            CommonUtils.showToast(this.fragment.getContext(),object.optString("data"));
                        }
                    }
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                JSONObject object = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object) && CommonUtils.checkForUpdate(this.fragment.activity, this.fragment.getContext().getPackageName(), object)) {
                    if (object.optString("success").equals("0")) {
                        CommonUtils.showToast(this.fragment.activity, object.optString("data"));
                    }
                    this.fragment.activity.onBackPressed();
                }
            } else if(result != null && result.getHeaders().code() == 422){
                JSONObject object = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), object) && object.optString("success").equals("0")) {
                    CommonUtils.showToast(this.fragment.getContext(),object.optString("data"));
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.fragment.progressDialog.dismiss();
            CommonUtils.showToast(this.fragment.getContext(),"There is some error while processing your request ");
        }

        this.fragment.progressDialog.dismiss();
    }
}
