/*
 * Handles the server reply to the signup request. A 200 reply with success '1' is handed to the
 * activity's Firebase sign-in. The progress dialog is closed on a 200 with success '0', a 401, a
 * 422, any other status and a thrown exception. A success of '0' on 200 or 422 also shows the
 * server's data message.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

class SignupCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
   final SignupActivity activity;

   SignupCallback(SignupActivity activity) {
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
               // The dialog is left for signInWithFirebase to close.
               this.activity.signInWithFirebase(json);
            } else {
               boolean failed = json.optString("success").equals("0");
               if(failed) {
                  this.activity.progressDialog.dismiss();
                  CommonUtils.showToast(this.activity, json.optString("data"));
               }
            }
         } else if(response != null && response.getHeaders().code() == 401) {
            JSONObject errorJson = new JSONObject(response.getResult());
            this.activity.progressDialog.dismiss();
            // A 401 only closes the dialog; no message is shown.
            errorJson.optString("success").equals("0");
         } else if(response != null && response.getHeaders().code() == 422) {
            JSONObject errorJson = new JSONObject(response.getResult());
            this.activity.progressDialog.dismiss();
            boolean failed = errorJson.optString("success").equals("0");
            if(failed) {
               CommonUtils.showToast(this.activity, errorJson.optString("data"));
            }
         } else {
            // Any other status, including a null response, just closes the dialog.
            this.activity.progressDialog.dismiss();
         }
      } catch (Exception exception) {
         exception.printStackTrace();
         this.activity.progressDialog.dismiss();
         CommonUtils.showToast(this.activity, "There is some error while processing your request ");
      }

   }
}
