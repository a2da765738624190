package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.Utils.CommonUtils;

import org.json.JSONObject;

/**
 * Handles the sign-up response for SignupActivity.
 */
class SignupCallback implements b.f.a.b.g<b.f.b.K<String>> {
   final SignupActivity activity;

   SignupCallback(SignupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Exception e, b.f.b.K<String> response) {
      if(e != null) {
         CommonUtils.showToast(this.activity, "There is some error while processing your request");
         e.printStackTrace();
      }

      try {
         if(response != null && response.a().a() == 200) {
            JSONObject json = new JSONObject(response.b());
            boolean success = json.optString("success").equals("1");
            if(success) {
               // The dialog is left for handleSignupResponse to close.
               this.activity.handleSignupResponse(json);
            } else {
               boolean failed = json.optString("success").equals("0");
               if(failed) {
                  this.activity.progressDialog.dismiss();
                  CommonUtils.showToast(this.activity, json.optString("data"));
               }
            }
         } else if(response != null && response.a().a() == 401) {
            JSONObject errorJson = new JSONObject(response.b());
            // A 401 closes the dialog without any message.
            this.activity.progressDialog.dismiss();
            errorJson.optString("success").equals("0");
         } else if(response != null && response.a().a() == 422) {
            JSONObject errorJson = new JSONObject(response.b());
            this.activity.progressDialog.dismiss();
            boolean failed = errorJson.optString("success").equals("0");
            if(failed) {
               // The server's "data" text is the message shown to the user.
               CommonUtils.showToast(this.activity, errorJson.optString("data"));
            }
         }
      } catch (Exception exception) {
         exception.printStackTrace();
         this.activity.progressDialog.dismiss();
         CommonUtils.showToast(this.activity, "There is some error while processing your request ");
      }

   }
}
