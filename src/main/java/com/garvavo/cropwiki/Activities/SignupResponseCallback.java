/*
 * Handles the Ion HTTP response to a signup request. The body is parsed as JSON, and the progress
 * dialog is dismissed for most status and success combinations, with a "Welcome" toast on 200 with
 * success "1". After that status handling it checks the minimum app version and calls
 * showOtherUserTypeDialog when it is above 2.5. Exceptions are printed and the dialog dismissed.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

class SignupResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    private final SignupActivity activity;

    SignupResponseCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        JSONObject jsonObject;
        if (e != null) {
            CommonUtils.showToast(activity,"There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            // The body is parsed before any status check, so a non-JSON body goes to the catch
            // whatever the status code.
            jsonObject = new JSONObject(result.getResult());
            if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_OK) {
                if (jsonObject.optString("success").equals("1")) {
                    CommonUtils.showToast(activity,"Welcome");
                    activity.progressDialog.dismiss();
                } else if (jsonObject.optString("success").equals("0")){
                    activity.progressDialog.dismiss();
                } else {
                    activity.progressDialog.dismiss();
                }
            } else if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (jsonObject.optString("success").equals("0")) {
                    activity.progressDialog.dismiss();
                }
            } else if (result != null && result.getHeaders().code() == 422) {
                // For 401 and 422 the dialog is dismissed only when success is "0".
                if (jsonObject.optString("success").equals("0")) {
                    activity.progressDialog.dismiss();
                }
            } else {
                activity.progressDialog.dismiss();
            }

            // A newer minimum app version requires an update
            if ((float) jsonObject.getJSONObject("android_app_ver").getDouble("min") > Float.parseFloat("2.5")) {
                // Unlike LanguageUpdateCallback, this version check runs after the status
                // handling, so both can act on one response. Example: 200, success "1" and min 3.0
                // show Welcome and then call showOtherUserTypeDialog.
                activity.progressDialog.dismiss();
                activity.showOtherUserTypeDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }
}
