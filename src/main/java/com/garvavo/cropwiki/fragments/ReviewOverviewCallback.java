/*
 * Handles the reply to the review-overview request from ReviewsFragment.loadOverview and fills the
 * fragment's summary views. A 200 reply that passes CommonUtils.checkForUpdate with success 1 sets
 * the overview's visibility from totalReviews and fills each star level's count text and
 * percentage bar. It also sets the total-reviews caption and the average rating. The 401 and 422
 * statuses show the server's data message, a 401 also navigates back, and the progress dialog is
 * dismissed at the end of every path.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ReviewOverviewCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final ReviewsFragment fragment;

    ReviewOverviewCallback(ReviewsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> stringK) {
        // The error only raises a toast; a null response then matches no branch and falls through
        // to the final dismiss.
        if (e != null) {
            CommonUtils.showToast(fragment.getContext(), "There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            if ((stringK != null) && (stringK.getHeaders().code() == 200)) {

                JSONObject jsonObject = new JSONObject(stringK.getResult());
                boolean isUpdate = CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject);
                if (isUpdate) {

                    if (jsonObject.optString("success").equals("1")) {
                        Log.d(fragment.tag, jsonObject.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray arr = new JSONArray();
                        arr = data.getJSONArray("rating");
                        // totalReviews is read as a string and then parsed. A missing key gives an
                        // empty string, Integer.parseInt throws, and the catch shows the generic
                        // error toast.
                        int totalReview = Integer.parseInt(data.optString("totalReviews"));
                        // The overview is shown only when at least one review exists, so a count
                        // of 0 hides it.
                        if (totalReview > 0) {
                            fragment.overviewLayout.setVisibility(View.VISIBLE);

                        } else {
                            fragment.overviewLayout.setVisibility(View.GONE);
                        }
                        // Each element sets the views of its own star level, so element order does
                        // not matter. Ratings outside 1 to 5 are ignored, and levels missing from
                        // the array keep their previous text and bar.
                        for (int i = 0; i < arr.length(); i++) {

                            int rating = arr.getJSONObject(i).optInt("rating");

                            switch (rating) {
                                case 5:
                                    fragment.fiveStarText.setText(String.valueOf(arr.getJSONObject(i).optInt("totalReviews")));
                                    // optInt returns 0 for a missing percentage, which leaves the
                                    // bar empty.
                                    fragment.fiveStarBar.setProgress(arr.getJSONObject(i).optInt("percentage"));
                                    break;
                                case 4:
                                    fragment.fourStarText.setText(String.valueOf(arr.getJSONObject(i).optInt("totalReviews")));
                                    fragment.fourStarBar.setProgress(arr.getJSONObject(i).optInt("percentage"));
                                    break;
                                case 3:
                                    fragment.threeStarText.setText(String.valueOf(arr.getJSONObject(i).optInt("totalReviews")));
                                    fragment.threeStarBar.setProgress(arr.getJSONObject(i).optInt("percentage"));
                                    break;
                                case 2:
                                    fragment.twoStarText.setText(String.valueOf(arr.getJSONObject(i).optInt("totalReviews")));
                                    fragment.twoStarBar.setProgress(arr.getJSONObject(i).optInt("percentage"));
                                    break;
                                case 1:
                                    fragment.oneStarText.setText(String.valueOf(arr.getJSONObject(i).optInt("totalReviews")));
                                    fragment.oneStarBar.setProgress(arr.getJSONObject(i).optInt("percentage"));
                                    break;
                            }

                        }


                        String text = data.optString("totalReviews");
                        String t = null;
                        // With a REVIEWS_OF label the caption is count, label and variety name,
                        // e.g. 12 Reviews of Wheat. Without the label it falls back to 12 Reviews
                        // of, with no variety name.
                        if (fragment.activity.labels.getREVIEWS_OF() == null) {
                            t = " Reviews of";
                        } else {
                            t = (" " + fragment.activity.labels.getREVIEWS_OF());
                            t += (" " + data.optString("varietyName"));
                        }
                        text = text + t;
                        fragment.totalReviewsText.setText(text);
                        // opt returns null for a missing averageRating, so toString throws and the
                        // catch handles it. A numeric or string value such as 4.5 parses either
                        // way.
                        fragment.averageRating.setRating(Float.parseFloat(data.opt("averageRating").toString()));
                    } else if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(fragment.getContext(), jsonObject.optString("data"));
                    }
                }
            } else if ((stringK != null) && (stringK.getHeaders().code() == 401)) {
                JSONObject jsonObject401 = new JSONObject(stringK.getResult());
                boolean isUpdate = CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject401);
                // isUpdate2 repeats the same check and, because of the &&, runs only after the
                // first one passed.
                boolean isUpdate2 = isUpdate && CommonUtils.checkForUpdate(fragment.getActivity(), fragment.getContext().getPackageName(), jsonObject401);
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
        // Dismisses the dialog on every path, including after the catch. The list request
        // dismisses the same dialog, so whichever reply arrives first closes it.
        fragment.progressDialog.dismiss();
    }
}
