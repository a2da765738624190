package com.garvavo.cropwiki.fragments;

import android.util.Log;

/**
 * after the user is re-authenticated
 * the password is updated
 */
class AuthCompleteListener implements b.d.a.a.e.a_2<Void> {

    final com.google.firebase.auth.p user;

    final LoginResponseCallback owner;

    AuthCompleteListener(LoginResponseCallback loginResponseCallback, com.google.firebase.auth.p user){
        this.owner = loginResponseCallback;
        this.user = user;
    }


    /**
     * When task.c() is true, the confirm field text goes to user.a as typed, without trim().
     * Otherwise the request is reverted and the dialog closed.
     */
    @Override
    public void a(b.d.a.a.e.e<Void> task) {
        if (task.c()) {
            user.a(owner.owner.confirmPasswordField.getText().toString())

                    .a(new PasswordUpdateCallback(this));
        } else {
            owner.owner.revertPasswordRequest();
            owner.progressDialog.dismiss();
            Log.d(owner.owner.TAG, "Error auth failed");
        }
    }
}
