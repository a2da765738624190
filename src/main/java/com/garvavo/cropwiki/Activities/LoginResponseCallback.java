/*
 * Handles the login API response: it parses the body as JSON, blocks outdated app versions, then
 * either passes the same credentials to Firebase sign-in or records a failed attempt. The progress
 * dialog is dismissed on every path except the Firebase one, where LoginAuthListener closes it.
 * Failed attempts are counted in session prefs, and the third one stores a lock date.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Callback of the login API request, called when the request has completed or failed.
 * */
class LoginResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>>{
    final LoginActivity activity;
    final String email;
    final String password;
    final ProgressDialog progressDialog;

    LoginResponseCallback(LoginActivity activity, String email, String password, ProgressDialog progressDialog) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        if (e != null) {
            CommonUtils.showToast(activity, "There is some error while processing your request");
            e.printStackTrace();
        }

        JSONObject response;
        try {
            // Any parsing problem, including a missing android_app_ver object or min value, goes
            // to the catch block below, which dismisses the dialog and shows the error toast.
            response = new JSONObject(result.getResult());

            JSONObject android_app_ver = null;
            android_app_ver = response.getJSONObject("android_app_ver");
            double min = android_app_ver.getDouble("min");
            float min_version = (float) min;
            String current_version = "2.5";
            float currver = Float.parseFloat(current_version);
            boolean isappOutdated;
            // The server minimum is compared with the fixed version 2.5 using a strict
            // greater-than, so min 2.6 marks the app outdated and min 2.5 does not.
            isappOutdated = min_version > currver;

            if (!isappOutdated) {
                if (result != null && result.getHeaders().code() == 200) {

                    // optString gives an empty string when success is missing, so neither branch
                    // matches and the else only dismisses the dialog.
                    if (response.optString("success").equals("1")) {
                        // Sign in to Firebase with the same credentials
                        activity.firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(activity, new LoginAuthListener(this, response));
                    } else if (response.optString("success").equals("0")) {
                        // Login failed: count the failed attempts

                        activity.sessionPrefs.putBoolean("IS_LOGIN_FAILED", true);
                        int failed_count = activity.sessionPrefs.getInt("FAILED_LOGIN_COUNT", 0);
                        failed_count++;
                        Log.e("count ", failed_count + "");
                        activity.sessionPrefs.putInt("FAILED_LOGIN_COUNT", failed_count);

                        CommonUtils.showToast(activity, response.optString("data"));
                        progressDialog.dismiss();

                        // Because this is an equality check, the lock date is written only when
                        // the count reaches exactly 3. LoginLockTimer resets the count to 0 when
                        // its countdown ends.
                        if (activity.sessionPrefs.getInt("FAILED_LOGIN_COUNT", 0) == 3) {

                            // The stored date uses the two-digit-year pattern yy/MM/dd HH:mm:ss,
                            // so any reader of account_locked_date must parse it with the same
                            // pattern.
                            SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
                            String date = df.format(new Date());
                            activity.sessionPrefs.putString("account_locked_date", date);

                        }


                    } else {
                        progressDialog.dismiss();
                    }
                } else if (result != null && result.getHeaders().code() == 401) {
                    if (response.optString("success").equals("0")) {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            } else
            {
                progressDialog.dismiss();
                activity.showUpdateDialog();

            }

        } catch (Exception ee) {
            ee.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(activity,"There is some error while processing your request ");
        }
    }
}
