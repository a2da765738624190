/*
 * Handles the server reply to a country's language request, choosing what to do by HTTP status. A
 * 200 reply that passes the update check fills the language list and toggles the list dialog. A
 * 204 falls back to English and loads labels directly. A 401 only logs, and a 422 shows the
 * server's message. The progress dialog is dismissed at the end of every path that does not throw;
 * a thrown exception also dismisses it and shows a generic toast.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.util.Log;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

import org.json.JSONObject;

class LanguagesCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
   final ProgressDialog dialog;
   final SelectCountryActivity activity;

   LanguagesCallback(SelectCountryActivity activity, ProgressDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> response) {
      if (e != null) {
         CommonUtils.showToast(this.activity, "There is some error while processing your request");
         Log.d("myTag", "In getLanguagesFromApi -- Success");
         e.printStackTrace();
      }
      try {
         if (response != null && response.getHeaders().code() == 200) {
            JSONObject json = new JSONObject(response.getResult());
            // checkForUpdate and a success flag of '1' must both hold; otherwise nothing is built
            // and the code falls through to the dismiss below.
            if (CommonUtils.checkForUpdate(this.activity, this.activity.getPackageName(), json) && json.optString("success").equals("1")) {
               // Set before the list is built so that taps on its rows are treated as language
               // picks.
               this.activity.languagePopupMode = true;
               this.activity.languages.clear();
               JSONObject data = json.getJSONObject("data");

               // Each key of data is a language code and each value is its name.
               for(int i = 0; i < data.length(); ++i) {
                  SelectableOption option = new SelectableOption();
                  option.setKey(data.names().getString(i));
                  option.setValue(data.getString(data.names().getString(i)));
                  this.activity.languages.add(option);
               }

               this.activity.languageAdapter = this.activity.new CountryAdapter(this.activity, this.activity.languages);
               this.activity.languageListView.setAdapter(this.activity.languageAdapter);
               this.dialog.dismiss();
               CommonUtils.hideKeyboard(this.activity.getApplicationContext(), this.activity.getCurrentFocus());
               // Toggles the popup: if it is already open it closes and leaves language mode,
               // otherwise it opens in language mode.
               if (this.activity.listDialog.isShowing()) {
                  this.activity.languagePopupMode = false;
                  this.activity.listDialog.dismiss();
               } else {
                  this.activity.languagePopupMode = true;
                  this.activity.listDialog.show();
               }

               Log.d(this.activity.TAG, this.activity.languages.toString());
            }
         } else if (response != null && response.getHeaders().code() == 401) {
            JSONObject errorJson = new JSONObject(response.getResult());
            if (errorJson.optString("success").equals("0")) {
               Log.d(this.activity.TAG, "NO Language");
            }
         } else if (response != null && response.getHeaders().code() == 204) {
            // No languages for the country: fall back to the international English labels
            this.activity.searchText = "INT";
            this.activity.selectedLanguageCode = "EN";
            this.activity.selectedLanguageName = "English";
            // Labels are fetched for EN only when online; offline the user sees a toast and stays
            // on the screen.
            if (CommonUtils.isNetworkConnected(this.activity)) {
               this.activity.loadLabels(this.activity.selectedLanguageCode);
            } else {
               CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.Sync_NoInternetConn));
            }
         } else if (response != null && response.getHeaders().code() == 422) {
            JSONObject errorJson = new JSONObject(response.getResult());
            // As in the 200 branch, the server's message is shown only after checkForUpdate
            // passes.
            if (CommonUtils.checkForUpdate(this.activity, this.activity.getPackageName(), errorJson) && errorJson.optString("success").equals("0")) {
               CommonUtils.showToast(this.activity, errorJson.optString("data"));
            }
         }
         this.dialog.dismiss();
         return;

      }catch(Exception exception){
         exception.printStackTrace();
         this.dialog.dismiss();
         CommonUtils.showToast(this.activity, "There is some error while processing your request ");
         Log.d("myTag", "In getLanguagesFromApi -- Failure");
      }


      return;
   }
}
