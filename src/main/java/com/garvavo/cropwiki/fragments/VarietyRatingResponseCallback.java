/*
 * Processes the rated-varieties response for CropListFragment, collecting each returned variety id
 * and rating into ratedVarieties and then asking the fragment to redraw through refreshAdapter.
 * The body is parsed before the status is checked, and nothing more happens when
 * CommonUtils.checkForUpdate returns false. Most error statuses still refresh the list so it shows
 * without ratings, and any parse error ends in a generic toast.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.Rating;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VarietyRatingResponseCallback
        implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final CropListFragment owner;

    VarietyRatingResponseCallback(final CropListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCompleted(Exception exception, com.koushikdutta.ion.Response<String> response) {
        // An exception closes the dialog and shows the list without ratings.
        if (exception != null) {
            this.owner.progressDialog.dismiss();
            exception.printStackTrace();
            this.owner.refreshAdapter();
            return;
        }
        try {
            JSONObject JSONObj = new JSONObject(response.getResult());
            if (CommonUtils.checkForUpdate(this.owner.getActivity(), this.owner.getContext().getPackageName(), JSONObj)) {

                if (response != null && response.getHeaders().code() == 200) {
                    Log.d(this.owner.TAG, "variety: code 200 " + response.getResult());
                    if (JSONObj.optString("success").equals("1")) {
                        // Ratings are appended to ratedVarieties, which is not cleared here, so
                        // the size check below also counts entries that were already present.
                        JSONArray jsonArray = JSONObj.getJSONArray("data");
                        Log.d(this.owner.TAG, "data: " + jsonArray);
                        Rating object = new Rating();
                        // Each element adds one Rating; an element missing varietyId or rating is
                        // logged and skipped, e.g. [{"varietyId":5,"rating":"4"},{"rating":"3"}]
                        // adds only variety 5.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                this.owner.ratedVarieties.add(new Rating(jsonArray.getJSONObject(i).getInt("varietyId"), jsonArray.getJSONObject(i).getString("rating")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Refresh once after all ratings are read; an empty result shows the no-data text
                        if (this.owner.ratedVarieties.size() > 0) {
                            this.owner.refreshAdapter();
                        } else {
                            this.owner.progressDialog.dismiss();
                            this.owner.noDataText.setVisibility(View.VISIBLE);
                            this.owner.noDataText.setText(this.owner.homeActivity.labels.getNO_DATA_FOUND());
                        }
                        return;
                    } else if (JSONObj.optString("success").equals("0")) {
                        CommonUtils.showToast(this.owner.getContext(), JSONObj.optString("data"));
                        this.owner.refreshAdapter();
                    }
                } else if (response == null || response.getHeaders().code() != 401) {
                    if (response == null || response.getHeaders().code() != 422) {
                        this.owner.refreshAdapter();
                    } else if (JSONObj.optString("success").equals("0")) {
                        CommonUtils.showToast(this.owner.getContext(), JSONObj.optString("data"));
                        this.owner.refreshAdapter();
                    }
                } else if (JSONObj.optString("success").equals("0")) {
                    this.owner.refreshAdapter();
                }
            }
        } catch (Exception e) {
            // Invalid JSON or a failure inside these branches only shows a generic toast; neither
            // refreshAdapter nor dialog dismissal runs on this path.
            e.printStackTrace();
            CommonUtils.showToast(this.owner.getContext(), "There is some error while processing your request ");
        }
    }
}
