package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

class PasswordUpdateCallback implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final AuthCompleteListener owner;

    PasswordUpdateCallback(AuthCompleteListener owner) {

        this.owner = owner;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        // When task.isSuccessful() is true, the dialog closes, a confirmation shows (with fallback text if no
        // label) and the notification token is unregistered; otherwise the password request is
        // reverted.
        if (task.isSuccessful()) {
            Log.d(owner.owner.owner.TAG, "Password updated");
            owner.owner.progressDialog.dismiss();
            CommonUtils.showToast(owner.owner.owner.activity, owner.owner.owner.activity.labels.getPASS_SUCCESS() != null ? owner.owner.owner.activity.labels.getPASS_SUCCESS() : "Password updated");
            owner.owner.owner.activity.unregisterNotificationToken();
        } else {
            owner.owner.owner.revertPasswordRequest();
            Log.d(owner.owner.owner.TAG, "Error password not updated");
            owner.owner.progressDialog.dismiss();

        }
    }
}
