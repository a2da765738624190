/*
 * Handles the server reply to a HomeActivity request and first closes the ProgressDialog passed
 * in. On HTTP 200 with success "1", it calls updateCatalogHistory only when LANGUAGE_CHANGE is "0"
 * and the device is online, then logs the user out and signs out of Firebase. A 401 reply also
 * logs out. When success is "0", the server's "data" text is shown as a toast.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;

class HomeResponseHandler implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final HomeActivity activity;
    final ProgressDialog progress;

    HomeResponseHandler(HomeActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * An exception only adds a toast; k is still examined afterwards. Values 200, 401 and 422 from
     * k.getHeaders().code() each have a branch. Any other value, or a failed checkForUpdate, returns silently.
     */
    @Override
    public void onCompleted(Exception exc, com.koushikdutta.ion.Response<String> k) {
        // The dialog is dismissed before anything else, so it closes even when the reply can't be
        // used or parsing throws.
        progress.dismiss();
        if (exc != null) {
            if (exc instanceof TimeoutException) {
                Log.d("exception", exc + "");
                // Timeouts use the localized label text; other errors use a fixed English message.
                CommonUtils.showToast(activity, activity.labels.getCONNECTION_TIMEOUT());
            } else {
                CommonUtils.showToast(activity, "There is some error while processing your request");
                exc.printStackTrace();
            }
        }
        try {
            if (k != null && k.getHeaders().code() == 200) {
                JSONObject jSONObject = new JSONObject(k.getResult());
                if (CommonUtils.checkForUpdate(activity, activity.getPackageName(), jSONObject)) {
                    if (jSONObject.optString("success").equals("1")) {
                        SessionPrefs sessionPrefs = activity.prefs;
                        // updateCatalogHistory is tried only when LANGUAGE_CHANGE is exactly "0".
                        // VersionCheckCallback sets it to "1" after a successful reply, which
                        // skips this step.
                        if (sessionPrefs.getString("LANGUAGE_CHANGE").equals("0")) {
                            if (CommonUtils.isNetworkConnected(activity)) {
                                activity.updateCatalogHistory();
                            }
                        }
                        // Logout runs whether or not updateCatalogHistory ran, and always before
                        // the Firebase sign-out.
                        activity.logoutAndRedirect();
                        activity.signOutFirebase();
                    } else if (!jSONObject.optString("success").equals("0")) {
                        return;
                    } else {
                        CommonUtils.showToast(activity, jSONObject.optString("data"));
                    }
                } else {
                    return;
                }
            } else if (k != null && k.getHeaders().code() == 401) {
                JSONObject jSONObject2 = new JSONObject(k.getResult());
                if (CommonUtils.checkForUpdate(activity, activity.getPackageName(), jSONObject2)) {
                    if (jSONObject2.optString("success").equals("0")) {
                        CommonUtils.showToast(activity, jSONObject2.optString("data"));
                    }
                    // On 401, logout runs even when success is not "0"; only the toast depends on
                    // that value.
                    activity.logoutAndRedirect();
                    activity.signOutFirebase();
                    return;
                }
                return;
            } else if (k == null || k.getHeaders().code() != 422) {
                return;
            } else {
                JSONObject jSONObject3 = new JSONObject(k.getResult());
                if (!CommonUtils.checkForUpdate(activity, activity.getPackageName(), jSONObject3) || !jSONObject3.optString("success").equals("0")) {
                    return;
                }
                CommonUtils.showToast(activity, jSONObject3.optString("data"));
            }
        } catch (Exception e) {
            // Reached when the body is not a valid JSON object, because the JSONObject constructor
            // throws. By then the dialog is already closed.
            e.printStackTrace();
            CommonUtils.showToast(activity, "There is some error while processing your request ");
        }
    }
}
