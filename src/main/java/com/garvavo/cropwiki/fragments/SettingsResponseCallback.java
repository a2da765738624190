/*
 * Applies the server's settings response after a country or language choice in
 * CountrySelectFragment. On HTTP 200, success "1" and a true return from
 * CommonUtils.checkForUpdate, it reads data.userType and data.menu. It then saves them to prefs
 * with the fragment's chosen language and country, starts a sync, clears IS_LANGUAGE_CHANGED and
 * opens the Home menu item. The saved COUNTRY_ID is compared with the new one before it is
 * overwritten, and only a real country change also calls updateCatalogHistory. Every path that
 * does not throw ends by closing the progress dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;

import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

import java.util.ArrayList;

import org.json.JSONObject;

class SettingsResponseCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {

    /**
     * Holds the selection state that CountryClickListener writes (countryCodeFilter, countryName,
     * selectedLanguageCode, selectedCountryCode); this callback copies it into prefs.
     */
    final CountrySelectFragment owner;
    final ProgressDialog progressDialog;

    SettingsResponseCallback(CountrySelectFragment countrySelectFragment, ProgressDialog progressDialog){
        this.owner = countrySelectFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception exp, com.koushikdutta.ion.Response<String> kResult) {
        // An exception is only reported; with a null kResult the code skips every branch and
        // reaches the dismissal below.
        if (exp != null) {
            CommonUtils.showToast(owner.activity, "There is some error while processing your request");
            exp.printStackTrace();
        }
        try {
            if (kResult != null && kResult.getHeaders().code() == 200) {
                JSONObject jsonObject = new JSONObject(kResult.getResult());
                if(jsonObject.optString("success").equals("1")) {
                    // When checkForUpdate returns false, prefs are left unchanged and only the
                    // dialog is closed.
                    if(CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), jsonObject)) {
                        ArrayList<SelectableOption> list = new ArrayList<>();
                        // getJSONObject throws if "data" is missing, and the catch block below
                        // turns that into a generic toast. userType and menu come from
                        // optJSONObject, so a missing key leaves them null.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        JSONObject userType = jsonObject2.optJSONObject("userType");
                        JSONObject menu = jsonObject2.optJSONObject("menu");
                        SelectableOption selectableOption;
                        // Pairs each key of userType with its string value by index into names();
                        // for example {"1":"Farmer"} yields key "1" and value "Farmer".
                        for (int i = 0; i < userType.length(); i++) {
                            selectableOption = new SelectableOption();
                            selectableOption.setKey(userType.names().getString(i));
                            selectableOption.setValue(userType.getString(userType.names().getString(i)));
                            list.add(selectableOption);
                        }

                        // This runs before COUNTRY_ID is rewritten, so it compares the old country
                        // with the new one. Case is ignored, so "IN" and "in" count as the same
                        // country.
                        if (owner.prefs.get("COUNTRY_ID").equalsIgnoreCase(owner.countryCodeFilter)) {
                            owner.prefs.put("LANGUAGE_ID", owner.selectedLanguageCode);
                            owner.prefs.put("USERTYPE",userType.toString());
                            owner.prefs.put("MENU",menu.toString());
                            owner.prefs.put("COUNTRY_ID", owner.countryCodeFilter);
                            owner.prefs.put("COUNTRY_NAME", owner.countryName);
                            // LANGUAGE_NAME takes selectedCountryCode, which in language mode
                            // holds the tapped language option's value.
                            owner.prefs.put("LANGUAGE_NAME", owner.selectedCountryCode);
                            // Both branches keep the same order: prefs are written first, then
                            // sync starts, then IS_LANGUAGE_CHANGED is cleared and Home opens.
                            owner.activity.startSync();
                            owner.activity.syncNextNode();
                            owner.prefs.put("IS_LANGUAGE_CHANGED", false);
                            owner.activity.openMenuItem(AppConstants.MenuItem.HOME);

                        } else {
                            owner.prefs.put("LANGUAGE_ID", owner.selectedLanguageCode);
                            owner.prefs.put("USERTYPE",userType.toString());
                            owner.prefs.put("MENU",menu.toString());
                            owner.prefs.put("COUNTRY_ID", owner.countryCodeFilter);
                            owner.prefs.put("COUNTRY_NAME", owner.countryName);
                            owner.prefs.put("LANGUAGE_NAME", owner.selectedCountryCode);
                            owner.activity.startSync();
                            owner.activity.syncNextNode();
                            // Only a country change reaches this call, and it runs after the sync
                            // has started.
                            owner.activity.updateCatalogHistory();
                            owner.prefs.put("IS_LANGUAGE_CHANGED", false);
                            owner.activity.openMenuItem(AppConstants.MenuItem.HOME);

                        }
                    }
                }
            } else if (kResult != null && kResult.getHeaders().code() == 401) {
                JSONObject jsonObject = new JSONObject(kResult.getResult());
                // A 401 with success "0" is only logged; no toast is shown.
                if(jsonObject.optString("success").equals("0")) {
                    Log.d(owner.logTag,"NO Language");
                }
            }
                // Reached after every branch that does not throw, including a 200 where
                // checkForUpdate returned false and any other status code.
                progressDialog.dismiss();
        } catch (Exception ex) {
            // Covers JSON parse errors and missing fields from any branch above.
            ex.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
        }
    }

}
