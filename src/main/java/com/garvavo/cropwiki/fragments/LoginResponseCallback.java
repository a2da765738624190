/*
 * Handles the server's answer when the user asks to change their password. On HTTP 200 with
 * success "1" it re-authenticates the current Firebase user with the stored EMAILID and the
 * trimmed old-password field, then passes control to AuthCompleteListener. That listener updates
 * the password or reverts the request. On the re-authentication path the progress dialog stays
 * open, because that chain reaches and closes it through this object's fields. Other outcomes show
 * the server's "data" message or a generic toast, and most close the dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

/**
 * if code is 200 and success is 1 the user is re-authenticated
 * and then the new password is updated
 */
class LoginResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {

    /**
     * Source of the activity, prefs and password fields; AuthCompleteListener reaches the fragment
     * through this field.
     */
    final ChangePasswordFragment owner;
    /**
     * Shared with AuthCompleteListener, which dismisses it when re-authentication fails.
     */
    final ProgressDialog progressDialog;

    LoginResponseCallback(ChangePasswordFragment changePasswordFragment, ProgressDialog progressDialog){
        this.owner = changePasswordFragment;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onCompleted(Exception exp, com.koushikdutta.ion.Response<String> kResult) {

            // An exception only adds a toast and a log; execution goes on, and a null response
            // then reaches the final else, which closes the dialog.
            if (exp != null) {
                CommonUtils.showToast(owner.activity, "There is some error while processing your request");
                exp.printStackTrace();
            }
            try {
                if (kResult != null && kResult.getHeaders().code() == 200) {
                    JSONObject jsonObject = new JSONObject(kResult.getResult());
                    if (jsonObject.optString("success").equals("1")) {
                        com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        // The dialog is not dismissed here, because the re-authentication chain
                        // now owns it.
                        user.reauthenticate(com.google.firebase.auth.EmailAuthProvider.getCredential(owner.prefs.get("EMAILID"), owner.oldPasswordField.getText().toString().trim()))
                                .addOnCompleteListener(new AuthCompleteListener(this,user));


                    }else if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, jsonObject.optString("data"));
                        progressDialog.dismiss();
                    }else{
                        // A 200 whose success is neither "1" nor "0" just closes the dialog
                        // without a message.
                        progressDialog.dismiss();
                    }
                }
                else if (kResult != null && kResult.getHeaders().code() == 401) {
                    JSONObject jsonObject = new JSONObject(kResult.getResult());
                    if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, jsonObject.optString("data"));
                        progressDialog.dismiss();
                    }
                    else{
                        // For 401 (and 422 below), any success value other than "0" returns at
                        // once, so the dialog stays open.
                        return;
                    }
                }
                else if (kResult != null && kResult.getHeaders().code() == 422) {
                    JSONObject jsonObject = new JSONObject(kResult.getResult());
                    if (jsonObject.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.activity, jsonObject.optString("data"));
                        progressDialog.dismiss();
                    }
                    else{
                        return;
                    }
                }
                else{
                    // Any other status code, or a null response, ends here.
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                // A body that is not valid JSON throws inside new JSONObject and lands here,
                // giving a generic toast.
                ex.printStackTrace();
                progressDialog.dismiss();
                CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
            }
        }
}
