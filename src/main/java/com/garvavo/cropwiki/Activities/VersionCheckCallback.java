/*
 * Handles the version-check reply for HomeActivity. If android_app_ver.min in the reply is above
 * the threshold, the progress dialog closes and showUpdateDialog runs. Otherwise, an HTTP 200
 * reply with success "1" sets LANGUAGE_CHANGE to "1", which HomeResponseHandler reads later. A 401
 * or 422 reply whose success is not "0" returns with the dialog still showing; every other path
 * dismisses it.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;

import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;

class VersionCheckCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final HomeActivity activity;
    final ProgressDialog progressDialog;

    VersionCheckCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.activity = homeActivity;
        this.progressDialog = progressDialog;
    }

    /**
     * The minimum-version check runs before any branch on k.getHeaders().code(), so it takes precedence over
     * every other outcome.
     */
    @Override
    public void onCompleted(Exception exc, com.koushikdutta.ion.Response<String> k) {
        if (exc != null) {
            CommonUtils.showToast(activity, "There is some error while processing your request");
            exc.printStackTrace();
        }
        try {
            // The body is parsed before k is null-checked, so a failed request with no response
            // ends in the catch. There the dialog closes and the generic toast follows the
            // exception toast above.
            JSONObject jSONObject = new JSONObject(k.getResult());
            // A required minimum version above 2.5 means this build must be updated
            if ((float) jSONObject.getJSONObject("android_app_ver").getDouble("min") > Float.parseFloat("2.5")) {
                progressDialog.dismiss();
                activity.showUpdateDialog();
            } else if (k != null && k.getHeaders().code() == 200) {
                if (jSONObject.optString("success").equals("1")) {
                    SessionPrefs sessionPrefs = activity.prefs;
                    sessionPrefs.putString("LANGUAGE_CHANGE", "1");
                }
                progressDialog.dismiss();
            } else if (k != null && k.getHeaders().code() == 401) {
                if (!jSONObject.optString("success").equals("0")) {
                    return;
                }
                progressDialog.dismiss();
            } else if (k != null && k.getHeaders().code() == 422) {
                if (!jSONObject.optString("success").equals("0")) {
                    return;
                }
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(activity, "There is some error while processing your request ");
        }
    }
}
