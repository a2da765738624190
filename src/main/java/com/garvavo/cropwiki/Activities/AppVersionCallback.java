/*
 * Handles the Ion HTTP response for VarietyActivity by parsing the body as JSON and comparing the
 * server's android_app_ver.min against a fixed app version. If the app is too old it shows the
 * activity's dialog; otherwise a 200 response whose success field is "1" sets LANGUAGE_CHANGE to
 * "1" in the activity's prefs. A parse failure or a missing response ends in the catch, which logs
 * and shows a generic toast.
 */
package com.garvavo.cropwiki.Activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class AppVersionCallback implements FutureCallback<Response<String>> {
    final VarietyActivity activity;

    AppVersionCallback(VarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> stringK) {
        if (e != null) {
            CommonUtils.showToast(activity, "There is some error while processing your request");
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(stringK.getResult());
            JSONObject androidVer = jsonObject.getJSONObject("android_app_ver");
            double minVer = androidVer.getDouble("min");
            // The app's own version is the constant 2.5; for example min 3.0 gives 3.0f > 2.5f and
            // shows the dialog, while min 2.5 does not, because equal versions count as current.
            float appVer = Float.parseFloat("2.5");
            // The app is outdated when the required minimum version is above its own.
            boolean update = ((float) minVer) > appVer;
            if (update) {
                activity.showOtherUserTypeDialog();
            } else {
                // Only a 200 with success "1" changes state; the 401 and 422 branches read success
                // without acting on it.
                if (stringK != null && stringK.getHeaders().code() == 200) {
                    if (jsonObject.optString("success").equals("1")) {
                        activity.prefs.setValue("LANGUAGE_CHANGE", "1");
                    } else if (jsonObject.optString("success").equals("0")) {
                    }

                } else if (stringK != null && stringK.getHeaders().code() == 401) {
                    if (jsonObject.optString("success").equals("0")) {

                    }

                } else if (stringK != null && stringK.getHeaders().code() == 422) {
                    if (jsonObject.optString("success").equals("0")) {

                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CommonUtils.showToast(activity, "There is some error while processing your request ");
        }
    }
}
