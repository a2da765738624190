/*
 * Handles the Ion HTTP response to a language-change request. The JSON body is parsed, and the
 * minimum Android app version it reports is checked before anything else. If that version is above
 * 2.5, the progress dialog closes and the update dialog is shown. Otherwise, only an HTTP 200 with
 * success "1" records LANGUAGE_CHANGE as "1" in prefManager; most other outcomes just dismiss the
 * dialog. Parse failures and other exceptions dismiss the dialog and show an error toast.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

class LanguageUpdateCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    private final VarietiesDetailsActivity activity;

    private final ProgressDialog dialog;

    LanguageUpdateCallback(VarietiesDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        JSONObject jsonObject;
        // A transport error is toasted but does not return; the try block below still runs, and
        // any exception it raises lands in the catch.
        if (e != null) {
            CommonUtils.showToast(activity,"There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            jsonObject = new JSONObject(result.getResult());

            // A newer minimum app version requires an update
            if ((float) jsonObject.getJSONObject("android_app_ver").getDouble("min") > Float.parseFloat("2.5")) {
                // Example: a min of 2.6 exceeds 2.5, so the update dialog is shown and the status
                // code and success field are never inspected. A body without android_app_ver
                // throws JSONException and goes to the catch.
                dialog.dismiss();
                activity.showUpdateDialog();
            } else {
                if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_OK) {
                    if (jsonObject.optString("success").equals("1")) {
                        activity.prefManager.put("LANGUAGE_CHANGE", "1");
                        dialog.dismiss();

                    } else if (jsonObject.optString("success").equals("0")) {

                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // For 401 and, below, 422 the dialog is dismissed only when success is "0";
                    // any other value leaves it showing.
                    if (jsonObject.optString("success").equals("0")) {

                        dialog.dismiss();
                    }
                } else if (result != null && result.getHeaders().code() == 422) {
                    if (jsonObject.optString("success").equals("0")) {

                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }


            }

        } catch (Exception ex) {
            // The catch dismisses the dialog and toasts, so a failed parse still clears the
            // progress UI.
            ex.printStackTrace();
            dialog.dismiss();

            CommonUtils.showToast(activity, "There is some error while processing your request ");
        }

    }
}
