/*
 * Handles the rating request's HTTP response. On 200 with success "1", each item of data becomes a
 * Rating added to activity.events. Then setupAdapter runs, or the no-data text is shown when
 * events is empty. A 401 toasts and logs out, a 422 only toasts, and a 204, any other code or a
 * null result goes straight to setupAdapter. Each parsed body first goes through
 * CommonUtils.checkForUpdate, and a false result stops handling.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.Rating;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ratings into activity.events, then sets up the adapter, branching on the value of
 * result.getHeaders().code().
 */
class RatingCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final VarietyActivity activity;

    RatingCallback(VarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        // After an error, the dialog is dismissed but handling goes on. With a null result,
        // control reaches the final else and setupAdapter still runs.
        if (e != null) {
            Log.d("in exception", "getRating Exception");
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
        try {
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject json = new JSONObject(result.getResult());
                if (!CommonUtils.checkForUpdate(activity.getApplicationContext(), activity.getPackageName(), json))
                    return;
                if (json.optString("success").equals("1")) {
                    JSONArray data = json.getJSONArray("data");
                    Log.d(activity.tag, "data: " + data);

                    Rating locationData = new Rating();
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            // Each item is read again from json's data array. An item missing
                            // varietyId or rating is skipped, and the others still load.
                            locationData = new Rating(json.getJSONArray("data").getJSONObject(i).getInt("varietyId"),
                                    json.getJSONArray("data").getJSONObject(i).getString("rating"));
                            activity.events.add(locationData);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                        // This check runs after the loop, so setupAdapter is called once, and an
                        // empty data array shows the no-data text.
                        if (activity.events.size() > 0) {
                            activity.setupAdapter();
                        } else {
                            activity.progressDialog.dismiss();
                            activity.noDataText.setVisibility(View.VISIBLE);
                            activity.noDataText.setText(activity.labels.getNO_DATA_FOUND());

                        }
                } else if (json.optString("success").equals("0")) {
                    // With success "0", the server's data string is shown as a toast. The adapter
                    // is still set up with whatever events already holds.
                    CommonUtils.showToast(activity.getApplicationContext(), json.optString("data"));
                    activity.setupAdapter();
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                // The dialog is dismissed before parsing. Once the update check passes, logout
                // runs whatever success holds.
                activity.progressDialog.dismiss();
                JSONObject json = new JSONObject(result.getResult());
                if (!CommonUtils.checkForUpdate(activity.getApplicationContext(), activity.getPackageName(), json))
                    return;
                if (json.optString("success").equals("0"))
                    CommonUtils.showToast(activity.getApplicationContext(), json.optString("data"));
                activity.logout();
            } else if (result != null && result.getHeaders().code() == 422) {
                activity.progressDialog.dismiss();
                JSONObject json = new JSONObject(result.getResult());
                if (!CommonUtils.checkForUpdate(activity.getApplicationContext(), activity.getPackageName(), json))
                    return;
                if (json.optString("success").equals("0"))
                    CommonUtils.showToast(activity.getApplicationContext(), json.optString("data"));
            } else if (result != null && result.getHeaders().code() == 204) {


                activity.setupAdapter();
            } else {
                activity.setupAdapter();
            }
        } catch (Exception ex) {
            // Any parsing or other failure in these branches is only printed, and the dialog is
            // left as it was at that point.
            ex.printStackTrace();
        }
    }
}
