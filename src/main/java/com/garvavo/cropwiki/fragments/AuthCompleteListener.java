package com.garvavo.cropwiki.fragments;

import android.util.Log;

/**
 * after the user is re-authenticated
 * the password is updated
 */
class AuthCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final com.google.firebase.auth.FirebaseUser user;

    final LoginResponseCallback owner;

    AuthCompleteListener(LoginResponseCallback loginResponseCallback, com.google.firebase.auth.FirebaseUser user){
        this.owner = loginResponseCallback;
        this.user = user;
    }


    /**
     * When task.isSuccessful() is true, the confirm field text goes to user.updatePassword trimmed, as the server got it.
     * Otherwise the request is reverted and the dialog closed.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            user.updatePassword(owner.owner.confirmPasswordField.getText().toString().trim())

                    .addOnCompleteListener(new PasswordUpdateCallback(this));
        } else {
            owner.owner.revertPasswordRequest();
            owner.progressDialog.dismiss();
            Log.d(owner.owner.TAG, "Error auth failed");
        }
    }
}
