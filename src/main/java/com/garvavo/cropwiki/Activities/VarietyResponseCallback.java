/*
 * Handles the Ion response to a VarietyActivity request, choosing the action by HTTP status. For
 * 200, 401 and 422 it parses the body and lets CommonUtils.checkForUpdate decide first whether to
 * go on. A 200 with success "1" may refresh catalog history and then logs out of the app and
 * Firebase; other outcomes show the server's data message. A parse failure ends in the catch,
 * which logs and shows a generic toast.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.garvavo.cropwiki.Utils.CommonUtils;

import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

class VarietyResponseCallback implements FutureCallback<Response<String>> {
    final VarietyActivity activity;

    VarietyResponseCallback(VarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> stringK) {
        if (e != null) {
            // A timeout gets the localized label and other errors a fixed message; the status
            // checks below still run, and with a null response none of them match.
            if (e instanceof TimeoutException) {
                Log.d("exception", "" + e);
                CommonUtils.showToast(activity, activity.labels.getCONNECTION_TIMEOUT());
            } else {
                CommonUtils.showToast(activity, "There is some error while processing your request");
                e.printStackTrace();
            }
        }

        try {
            if (stringK != null && stringK.getHeaders().code() == 200) {
                JSONObject jsonObject = new JSONObject(stringK.getResult());
                if (!CommonUtils.checkForUpdate(activity, activity.getPackageName(), jsonObject)) {
                    return;
                }
                if (jsonObject.optString("success").equals("1")) {
                    // History is refreshed only when LANGUAGE_CHANGE is "0" and the device is
                    // online; AppVersionCallback's success sets it to "1", which skips this step.
                    // Logout follows in either case.
                    if (activity.prefs.getValue("LANGUAGE_CHANGE").equals("0")) {
                        if (CommonUtils.isNetworkConnected(activity)) {
                            activity.updateCatalogHistory();
                        }
                    }
                    activity.logOutUser();
                    activity.signOutFirebase();

                } else if (jsonObject.optString("success").equals("0")) {
                    CommonUtils.showToast(activity, jsonObject.optString("data"));
                }


            } else if (stringK != null && stringK.getHeaders().code() == 401) {
                JSONObject jsonObject = new JSONObject(stringK.getResult());
                // Unlike the 200 case, a 401 logs out whatever success holds, once checkForUpdate
                // returns true.
                if (CommonUtils.checkForUpdate(activity, activity.getPackageName(), jsonObject)) {
                    if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(activity, jsonObject.optString("data"));
                    }
                    activity.logOutUser();
                    activity.signOutFirebase();
                }

            } else if (stringK != null && stringK.getHeaders().code() == 422) {
                JSONObject jsonObject = new JSONObject(stringK.getResult());
                // A 422 only shows the server's message and keeps the user logged in.
                if (CommonUtils.checkForUpdate(activity, activity.getPackageName(), jsonObject)) {
                    if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(activity, jsonObject.optString("data"));
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CommonUtils.showToast(activity, "There is some error while processing your request ");
        }
    }
}
