/*
 * Handles the Ion response to a language-list request made for a CountrySelectFragment. It fills
 * the fragment's languageList, installs a CountryListAdapter on languageListView and switches the
 * fragment into language mode. After a successful load it opens the owner's countryChangeDialog
 * when IS_LOGIN_SKIPPED is false, and its languageDialog otherwise. An exception, status 204 or a
 * parsing failure ends in a toast, and every path dismisses the progress dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;

import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

class LanguagesCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final CountrySelectFragment owner;
    final ProgressDialog progressDialog;

    LanguagesCallback(CountrySelectFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        // An exception is only reported; a null result then matches no branch and just dismisses
        // the dialog.
        if (e != null) {
            CommonUtils.showToast(owner.activity, "There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject firstObject = new JSONObject(result.getResult());
                if (firstObject.optString("success").equals("1")) {
                    if (CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), firstObject)) {
                        // Set only after a successful, accepted response, so a failed request
                        // leaves the fragment's mode unchanged.
                        owner.isLanguageMode = true;
                        owner.languageList.clear();
                        // Here data is an object, not an array: each key becomes an option's key
                        // and its value the label, e.g. {"en":"English"} gives the option (en,
                        // English).
                        JSONObject languagesObject = firstObject.getJSONObject("data");
                        for (int index = 0; index < languagesObject.length(); index++) {
                            SelectableOption countryOptionKeyValue = new SelectableOption();
                            countryOptionKeyValue.setKey(languagesObject.names().getString(index));
                            countryOptionKeyValue.setValue(languagesObject.getString(languagesObject.names().getString(index)));
                            owner.languageList.add(countryOptionKeyValue);
                        }
                        owner.languageAdapter = owner.new CountryListAdapter(owner.activity, owner.languageList);
                        owner.languageListView.setAdapter(owner.languageAdapter);
                        progressDialog.dismiss();
                        CommonUtils.hideKeyboard(owner.activity, owner.activity.getCurrentFocus());
                        if (!owner.prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                            owner.countryChangeDialog.show();
                        } else {
                            owner.languageDialog.show();
                        }
                        Log.d(owner.logTag, owner.languageList.toString());
                    }
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                JSONObject firstObject = new JSONObject(result.getResult());
                // A 401 with success "0" is only logged; unlike the country callback, it does not
                // log the user out.
                if (firstObject.optString("success").equals("0")) {
                    Log.d(owner.logTag, "NO Language");
                }
            }
            // Checked separately from the 200/401 chain and never parsed, since a 204 response
            // carries no body.
            if (result != null && result.getHeaders().code() == 204) {
                CommonUtils.showToast(owner.activity, owner.activity.labels.getNO_DATA_FOUND());
            }
            progressDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
        }
    }
}
