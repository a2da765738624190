/*
 * Handles the HTTP response for the variety ratings request of a VarietyListFragment, writing
 * straight into that fragment's dialog, list, adapter and views. It dismisses the loading dialog
 * on a transport error or a 204 and checks the JSON body for a required app update. On a 200 with
 * success "1" it turns each data entry into a Rating and rebinds the recycler view. Other codes
 * and success values either show the server's data message or return early. Paths that do not
 * return early end in refreshAdapter, including any exception, which also shows a generic error
 * toast.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.models.Rating;
import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VarietyResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final VarietyListFragment fragment;

    VarietyResponseCallback(VarietyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        if (result != null && result.getHeaders() != null) {
            Log.d("simplevariety", "in rating: " + result.getHeaders().code());
            Log.d("simplevariety", "result is: " + result.getResult());
        }
        // Execution goes on after an error; with a null result the header access below throws, and
        // the catch shows the error toast.
        if (e != null) {
            this.fragment.loadingDialog.dismiss();
            e.printStackTrace();
        }

        try {
            if (result.getHeaders().code() == 204) {
                this.fragment.loadingDialog.dismiss();
            } else {
                JSONObject jsonObject = new JSONObject(result.getResult());
                // When CommonUtils.checkForUpdate returns false, processing stops here with the
                // dialog left as it is.
                if (!CommonUtils.checkForUpdate(this.fragment.getActivity(), this.fragment.getContext().getPackageName(), jsonObject)) {
                    return;
                }
                // For 401, success "0" falls through to refreshAdapter and anything else returns.
                // For 422, success "0" shows the server's data text and then refreshes, and
                // anything else returns. Any other code, such as 500, dismisses the dialog and
                // then refreshes.
                if (result == null || result.getHeaders().code() != 200) {
                    if (result == null || result.getHeaders().code() != 401) {
                        if (result == null || result.getHeaders().code() != 422) {
                            if (result == null || result.getHeaders().code() != 204) {
                                this.fragment.loadingDialog.dismiss();
                            } else {
                                this.fragment.loadingDialog.dismiss();
                            }
                        } else if (jsonObject.optString("success").equals("0")) {
                            CommonUtils.showToast(this.fragment.getContext(), jsonObject.optString("data"));
                        } else {
                            return;
                        }
                    } else if (!jsonObject.optString("success").equals("0")) {
                        return;
                    }
                } else {
                    Log.d(this.fragment.TAG, "variety: code 200 " + result.getResult());
                    // Success "1" loads ratings and returns; "0" shows the data text and
                    // refreshes; any other value returns.
                    if (jsonObject.optString("success").equals("1")) {
                        JSONArray jsonarray = jsonObject.getJSONArray("data");
                        Log.d(this.fragment.TAG, "data: " + jsonarray);
                        Rating rating = new Rating();
                        for (int ncount = 0; ncount < jsonarray.length(); ncount++) {
                            try {
                                // Each entry needs an int varietyId and a string rating; a
                                // malformed entry is logged and skipped.
                                this.fragment.adapterItems.add(new Rating(jsonarray.getJSONObject(ncount).getInt("varietyId"), jsonarray.getJSONObject(ncount).getString("rating")));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            // The adapter is rebuilt after every entry, so with three entries it
                            // is created three times and the last holds all of them. With an empty
                            // data array the loop body never runs before the return.
                            if (this.fragment.adapterItems.size() > 0) {
                                Log.d("simplevariety", "model list not 0");
                                this.fragment.adapter = new VarietyAdapter(this.fragment.activity, this.fragment.varieties, true, this.fragment.adapterItems, this.fragment, 0);
                                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
                                this.fragment.adapter.notifyDataSetChanged();
                                this.fragment.loadingDialog.dismiss();
                            } else {
                                Log.d("simplevariety", "model list 0");
                                this.fragment.loadingDialog.dismiss();
                                this.fragment.noDataView.setVisibility(View.VISIBLE);
                                this.fragment.noDataView.setText(this.fragment.activity.labels.getNO_DATA_FOUND());
                            }
                        }
                        return;
                    } else if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(this.fragment.getContext(), jsonObject.optString("data"));
                    } else {
                        return;
                    }
                }
            }
            this.fragment.refreshAdapter();
        } catch (Exception e3) {
            e3.printStackTrace();
            CommonUtils.showToast(this.fragment.getContext(), "There is some error while processing your request ");
            this.fragment.refreshAdapter();
        }
    }
}
