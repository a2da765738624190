/*
 * Finishes signup once a Firebase Auth task completes. On success it sends a welcome email with
 * the token from the response "data" when the device is online. It then sets the login flags in
 * prefs, with the signed-in user's uid stored as AUTHID, and saves the user data. Last, it opens
 * HomeActivity with isCommingFromSignup set to 1 and finishes. On failure the server response is
 * passed to deleteAccount.
 */
package com.garvavo.cropwiki.Activities;

import android.content.Intent;
import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignupSuccessListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> {
    private final SignupActivity activity;
    private final JSONObject response;

    SignupSuccessListener(SignupActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
        // The checks on task.isSuccessful() here and below are complementary, so exactly one path runs per
        // completion.
        if (task.isSuccessful()) {
            // If "data" is missing, a JSONException skips every step after it: no prefs are
            // written and no navigation happens. The failure branch does not run either, because
            // the task succeeded.
            JSONObject userInfo;
            try {
                userInfo = response.getJSONObject("data");
                if (CommonUtils.isNetworkConnected(activity)) {
                    activity.sendWelcomeEmail(userInfo.optString("token"));
                }
                activity.prefs.put("IS_USER_LOGGED_IN", true);
                activity.prefs.put("IS_FIRST_LOGIN", true);
                activity.prefs.put("AUTHID", task.getResult().getUser().getUid());
                activity.prefs.put("COACH_VISIBILITY", "1");
                activity.saveUserData(response);

                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("isCommingFromSignup", 1);
                activity.startActivity(intent);
                // With IS_USER_LOGGED_IN true, SplashRedirectTask sends later launches straight to
                // HomeActivity.
                activity.prefs.put("IS_LOGIN_SKIPPED", false);
                activity.finish();

                Log.d(activity.TAG, "Successful");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!task.isSuccessful()) {
            activity.deleteAccount(response);
        }
    }
}
