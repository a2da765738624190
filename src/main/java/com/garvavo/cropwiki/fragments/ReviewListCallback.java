/*
 * Handles the reply to the review-list request started by ReviewsFragment.loadReviews. A 200 reply
 * that passes CommonUtils.checkForUpdate with success 1 replaces the fragment's reviews with one
 * Review per element of data and refreshes the adapter. The 401 and 422 statuses show the server's
 * data message, and a 401 also navigates back. The progress dialog is dismissed at the end of
 * every path.
 */
package com.garvavo.cropwiki.fragments;

import com.garvavo.cropwiki.models.Review;
import com.garvavo.cropwiki.Utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReviewListCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final ReviewsFragment fragment;

    ReviewListCallback(ReviewsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> stringK) {
        // A failed request only raises a toast and execution continues; with a null response no
        // status branch matches, so only the final dismiss runs.
        if (e != null) {
            CommonUtils.showToast(fragment.getContext(), "There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            if ((stringK != null) && (stringK.getHeaders().code() == 200)) {

                JSONObject jsonObject = new JSONObject(stringK.getResult());
                // Nothing else in this branch runs unless checkForUpdate returns true.
                boolean isUpdate = CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject);
                if (isUpdate) {
                    if (jsonObject.optString("success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A new list is assigned rather than the old one being cleared.
                        // ReviewAdapter reads the fragment's reviews field on each call, so
                        // notifyDataSetChanged makes it show the new list.
                        fragment.reviews = new ArrayList<Review>();
                        JSONObject jsonObject1 = new JSONObject();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Review review = new Review();
                            jsonObject1 = jsonArray.getJSONObject(i);
                            // optInt and optString return 0 and an empty string for missing keys,
                            // so a review without text gets an empty description, which the
                            // adapter hides.
                            review.setRating(jsonObject1.optInt("rating"));
                            review.setFarmerName(jsonObject1.optString("userName"));
                            review.setDate(jsonObject1.optString("date"));
                            review.setDescription(jsonObject1.optString("review"));
                            fragment.reviews.add(review);
                        }
                        fragment.adapter.notifyDataSetChanged();


                        // Hide progress dialog
                        fragment.progressDialog.dismiss();
                    } else if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(fragment.getContext(), jsonObject.optString("data"));
                    }
                }
            } else if ((stringK != null) && (stringK.getHeaders().code() == 401)) {
                JSONObject jsonObject401 = new JSONObject(stringK.getResult());
                boolean isUpdate = CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject401);
                // Because of the &&, the second check runs only when the first returned true, and
                // both must pass before the toast and onBackPressed.
                boolean isUpdate2 = isUpdate && CommonUtils.checkForUpdate(fragment.activity, fragment.getContext().getPackageName(), jsonObject401);
                if (isUpdate && isUpdate2) {
                    if (jsonObject401.optString("success").equals("0")) {
                        CommonUtils.showToast(fragment.activity, jsonObject401.optString("data"));
                    }
                    fragment.activity.onBackPressed();
                }
            } else if ((stringK != null) && (stringK.getHeaders().code() == 422)) {
                JSONObject jsonObject422 = new JSONObject(stringK.getResult());
                boolean isUpdate = CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject422);

                if (isUpdate) {
                    if (jsonObject422.optString("success").equals("0")) {
                        CommonUtils.showToast(fragment.getContext(), jsonObject422.optString("data"));
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            fragment.progressDialog.dismiss();
            CommonUtils.showToast(fragment.getContext(), "There is some error while processing your request ");
        }
        // Runs on every path, including after the catch, so the dialog closes even when no branch
        // matched.
        fragment.progressDialog.dismiss();
    }
}
