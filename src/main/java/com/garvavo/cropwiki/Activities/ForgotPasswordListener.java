/*
 * Reacts to the end of a password-reset email request for LoginActivity: it logs the outcome and
 * shows a toast, using the activity's menuStrings text when it has one and a fixed fallback
 * otherwise.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

class ForgotPasswordListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final LoginActivity activity;

    ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        // Fallback text, replaced only when menuStrings holds the key for this outcome.
        String message = "Check your email";
        if (task.isSuccessful()) {
            // Only success closes the forgot-password dialog; on failure it stays open.
            activity.forgotPasswordDialog.dismiss();
            Log.d(activity.tag, "Email sent.");
            if (activity.menuStrings.containsKey("FORGET_SUCCESS"))
                message = (String) activity.menuStrings.get("FORGET_SUCCESS");
            CommonUtils.showToast(activity, message);
        } else if (!task.isSuccessful()) {
            Log.d(activity.tag, "Email not sent.");
            if (activity.menuStrings.containsKey("FORGET_FAILURE"))
                message = (String) activity.menuStrings.get("FORGET_FAILURE");
            CommonUtils.showToast(activity, message);
        }
    }
}
