/*
 * Handles the locale reply that finishes the country and language choice. After the version check,
 * a 200 reply with success '1' reads the user types and menu and saves the chosen country,
 * language and those payloads to session preferences. It then opens either signup or login with
 * the user types and closes this screen. A version the server rejects shows the update dialog, a
 * 401 only logs, and any parsing error closes the progress dialog with a generic toast.
 * Preferences are compared with the new choice before they are overwritten.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

import java.util.ArrayList;

import org.json.JSONObject;

class LocaleCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
   final ProgressDialog dialog;
   final SelectCountryActivity activity;


   LocaleCallback(SelectCountryActivity activity, ProgressDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> response) {
      if (e != null) {
         CommonUtils.showToast(this.activity, "There is some error while processing your request");
         Log.d("myTag", "In getLocale -- Success");
         e.printStackTrace();
      }

      try {
         // The body is parsed before the status is checked, so the version check below applies to
         // every status code.
         JSONObject json = new JSONObject(response.getResult());
         float minVersion = (float)json.getJSONObject("android_app_ver").getDouble("min");
         float appVersion = Float.parseFloat("2.5");
         // Same rule as elsewhere: a server minimum of 2.6 against 2.5 sends the user to the
         // update dialog.
         boolean upToDate = !(minVersion > appVersion);
         if(upToDate) {
            if(response != null && response.getHeaders().code() == 200) {
               boolean success = json.optString("success").equals("1");
               if(success) {
                  ArrayList userTypes = new ArrayList();
                  JSONObject data = json.getJSONObject("data");
                  JSONObject userTypeJson = data.optJSONObject("userType");
                  JSONObject menuJson = data.optJSONObject("menu");

                  // Each userType key/value pair becomes a selectable option that is passed on to
                  // the next screen.
                  for(int i = 0; i < userTypeJson.length(); ++i) {
                     SelectableOption userType = new SelectableOption();
                     userType.setKey(userTypeJson.names().getString(i));
                     userType.setValue(userTypeJson.getString(userTypeJson.names().getString(i)));
                     userTypes.add(userType);
                  }

                  // A change of country or language resets SYNC_STATUS to '0'; this comparison
                  // must run before COUNTRY_ID and LANGUAGE_ID are overwritten below.
                  if(!activity.searchText.equals(activity.prefs.getString("COUNTRY_ID")) || !activity.selectedLanguageCode.equals(activity.prefs.getString("LANGUAGE_ID"))) {
                     activity.prefs.put("SYNC_STATUS", "0");
                  }
                  activity.prefs.put("COUNTRY_ID", activity.searchText);
                  activity.prefs.put("LANGUAGE_ID", activity.selectedLanguageCode);
                  activity.prefs.put("USERTYPE", userTypeJson.toString());
                  activity.prefs.put("MENU", menuJson.toString());
                  activity.prefs.put("COUNTRY_NAME", activity.selectedCountryName);
                  activity.prefs.put("LANGUAGE_NAME", activity.selectedLanguageName);
                  Bundle extras = new Bundle();
                  extras.putSerializable("userType", userTypes);
                  // A value of '1' routes to signup and is changed to '2', so a later locale
                  // change goes to login instead.
                  if(activity.prefs.getString("IS_REGISTER_CLICKED").equals("1")) {
                     activity.prefs.put("IS_REGISTER_CLICKED", "2");
                     Intent signupIntent = new Intent(this.activity, SignupActivity.class);
                     signupIntent.putExtras(extras);
                     this.activity.startActivity(signupIntent);
                  } else {
                     Intent loginIntent = new Intent(this.activity, LoginActivity.class);
                     loginIntent.putExtras(extras);
                     this.activity.startActivity(loginIntent);
                  }

                  // finish() removes the selection screen from the back stack.
                  this.activity.finish();
               }
            } else if(response != null && response.getHeaders().code() == 401) {
               boolean failed = json.optString("success").equals("0");
               if(failed) {
                  Log.d(activity.TAG, "NO Language");
               }
            }

            this.dialog.dismiss();
         } else {
            // The server requires a newer app version
            this.dialog.dismiss();
            activity.showUpdateDialog();
         }
      } catch (Exception exception) {
         exception.printStackTrace();
         this.dialog.dismiss();

         CommonUtils.showToast(activity, "There is some error while processing your request ");
         Log.d("myTag", "In getLocale -- Failure");
      }

   }
}
