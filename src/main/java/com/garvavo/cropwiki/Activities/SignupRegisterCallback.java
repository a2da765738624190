/*
 * Handles the server reply to a registration request sent from the signup screen. On 200 the
 * dialog is always closed: success '1' logs the reply and shows a fixed toast, while success '0'
 * shows the server's data text. On 401 and 422 the dialog is closed and the server's data message
 * shown only when success is '0'. Any other status or a null response just closes the dialog, and
 * a thrown exception closes it with a generic toast.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class SignupRegisterCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
   final SignupActivity activity;

    SignupRegisterCallback(SignupActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> response) {
       if(e != null) {
          CommonUtils.showToast(this.activity, "There is some error while processing your request");
          e.printStackTrace();
       }

         try {
            if(response != null && response.getHeaders().code() == 200) {
               JSONObject json = new JSONObject(response.getResult());
               boolean success = json.optString("success").equals("1");
               if(success) {
                  this.activity.progressDialog.dismiss();
                  Log.d("registration", json.toString());
                  CommonUtils.showToast(this.activity, "Failed Registration");
               } else {
                  boolean failed = json.optString("success").equals("0");
                  if(failed) {
                     CommonUtils.showToast(this.activity, json.optString("data"));
                  }
                  this.activity.progressDialog.dismiss();
               }
            } else if(response != null && response.getHeaders().code() == 401) {
               JSONObject errorJson = new JSONObject(response.getResult());
               boolean failed = errorJson.optString("success").equals("0");
               // With any other success value the dialog stays open.
               if(failed) {
                  CommonUtils.showToast(this.activity, errorJson.optString("data"));
                  this.activity.progressDialog.dismiss();
               }
            } else if(response != null && response.getHeaders().code() == 422) {
               JSONObject errorJson = new JSONObject(response.getResult());
               boolean failed = errorJson.optString("success").equals("0");
               if(failed) {
                  CommonUtils.showToast(this.activity, errorJson.optString("data"));
                  this.activity.progressDialog.dismiss();
               }
            } else {
               // A null response lands here too, since each branch above requires a non-null
               // response.
               this.activity.progressDialog.dismiss();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
            this.activity.progressDialog.dismiss();
            CommonUtils.showToast(this.activity, "There is some error while processing your request ");
         }

    }
}
