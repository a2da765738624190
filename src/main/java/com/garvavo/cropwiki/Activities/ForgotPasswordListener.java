package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

class ForgotPasswordListener implements b.d.a.a.e.a_2<Void> {
    final LoginActivity activity;

    ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.d.a.a.e.e<Void> task) {
        String message = "Check your email";
        if (task.c()) {
            activity.forgotPasswordDialog.dismiss();
            Log.d(activity.tag, "Email sent.");
            if (activity.menuStrings.containsKey("FORGET_SUCCESS"))
                message = (String) activity.menuStrings.get("FORGET_SUCCESS");
            CommonUtils.showToast(activity, message);
        } else if (!task.c()) {
            Log.d(activity.tag, "Email not sent.");
            if (activity.menuStrings.containsKey("FORGET_FAILURE"))
                message = (String) activity.menuStrings.get("FORGET_FAILURE");
            CommonUtils.showToast(activity, message);
        }
    }
}
