/*
 * Handles the server's reply to a password-change request from ChangePasswordFragment. For HTTP
 * 200 it closes the progress dialog whatever the success value. When success is "1" it also shows
 * a label toast and hands the JSON to CommonUtils.checkForUpdate. For 401 or 422 with success "0"
 * it shows the server's "data" text, while other success values return and leave the dialog open.
 * Other status codes, a null response, or a parse error all close the dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class PasswordResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {

    final ChangePasswordFragment owner;
    final ProgressDialog progressDialog;

    PasswordResponseCallback(ChangePasswordFragment changePasswordFragment, ProgressDialog progressDialog){
        this.owner = changePasswordFragment;
        this.progressDialog = progressDialog;
    }



    @Override
    public void onCompleted(Exception exp, com.koushikdutta.ion.Response<String> kResult) {
        // An exception is only reported; execution continues, and a null kResult falls to the
        // final else, which closes the dialog.
        if (exp != null) {
            CommonUtils.showToast(owner.activity, "There is some error while processing your request");
            exp.printStackTrace();
        }
        try {
            if (kResult != null && kResult.getHeaders().code() == 200) {
                JSONObject jsonObject = new JSONObject(kResult.getResult());
                if (jsonObject.optString("success").equals("1")) {
                    CommonUtils.showToast(owner.activity, owner.activity.labels.getPASSWORD_FAILURE());
                    // The boolean that checkForUpdate returns is not used here, so the dismissal
                    // below happens either way.
                    CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), jsonObject);
                }
                // Sits outside the success check, so every 200 response closes the dialog.
                progressDialog.dismiss();
            }
            else if (kResult != null && kResult.getHeaders().code() == 401) {
                JSONObject jsonObject = new JSONObject(kResult.getResult());
                if (jsonObject.optString("success").equals("0")) {
                    CommonUtils.showToast(owner.activity, jsonObject.optString("data"));
                    progressDialog.dismiss();
                }
                else{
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
                // Any status code other than 200, 401 or 422, and a null response, ends here.
                progressDialog.dismiss();
            }
        }catch (Exception ex) {
            // Also reached when the body is not valid JSON, since new JSONObject throws.
            ex.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
        }
    }

}
