/*
 * Handles the Ion response to a country-list request made for a CountrySelectFragment, and turns a
 * successful JSON body into the fragment's selectable country options and list adapter. It reads
 * and writes the owner's package-visible fields directly (loadedCountries, allCountries,
 * countryAdapter, countryListView, prefs) and touches its views, so it relies on being called on
 * the main thread. Status 401 logs the user out and 422 shows the server's message. Every path,
 * including the catch block, dismisses the progress dialog passed in by the caller.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

class CountriesCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final CountrySelectFragment owner;
    final ProgressDialog progressDialog;

    CountriesCallback(CountrySelectFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;

        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> result) {
        // An exception is only reported here. Control still enters the try block, where a null
        // result matches no status branch and the dialog is simply dismissed.
        if (e != null) {
            CommonUtils.showToast(owner.activity, "There is some error while processing your request");
            e.printStackTrace();
        }
        try {
            if (result != null && result.getHeaders().code() == 200) {
                JSONObject firstObject = new JSONObject(result.getResult());
                // optString gives an empty string when "success" is missing, so an absent flag
                // skips the update instead of throwing.
                if (firstObject.optString("success").equals("1")) {
                    if (CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), firstObject)) {
                        JSONArray jsonArray = firstObject.getJSONArray("data");
                        owner.loadedCountries.clear();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            // A non-object entry yields null here; the optString calls below then
                            // throw, and the catch block shows the generic error.
                            JSONObject fetchedObject = jsonArray.optJSONObject(index);
                            SelectableOption countryOptionKeyValue = new SelectableOption();
                            countryOptionKeyValue.setKey(fetchedObject.optString("isoCode"));
                            countryOptionKeyValue.setValue(fetchedObject.optString("name"));
                            // select the country stored in the preferences
                            if (countryOptionKeyValue.getKey().equals(owner.prefs.getString("COUNTRY_ID"))) {
                                // Example: with "IN" stored under COUNTRY_ID, only the option
                                // whose isoCode is "IN" starts selected, and every other option is
                                // explicitly cleared.
                                countryOptionKeyValue.setSelected(true);
                            } else {
                                countryOptionKeyValue.setSelected(false);
                            }
                            owner.loadedCountries.add(countryOptionKeyValue);
                        }
                        // The same SelectableOption objects go into allCountries, so a later
                        // selection change on an item is visible through both lists.
                        owner.allCountries.addAll(owner.loadedCountries);
                        owner.countryAdapter = owner.new CountryListAdapter(owner.activity, owner.loadedCountries);
                        owner.countryListView.setAdapter(owner.countryAdapter);
                        progressDialog.dismiss();
                        CommonUtils.hideKeyboard(owner.activity, owner.activity.getCurrentFocus());
                        Log.d(owner.logTag, owner.loadedCountries.toString());
                    }
                }
            } else if (result != null && result.getHeaders().code() == 401) {
                JSONObject firstObject = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), firstObject)) {
                    if (CommonUtils.checkForUpdate(owner.activity, owner.getContext().getPackageName(), firstObject)) {
                        if (firstObject.optString("success").equals("0")) {
                            CommonUtils.showToast(owner.activity, firstObject.optString("data"));
                        }
                        // The server message is shown only for success "0", but logout happens for
                        // any 401 body that passes the update check.
                        owner.activity.logoutUser();
                    }
                }
            } else if (result != null && result.getHeaders().code() == 422) {
                JSONObject firstObject = new JSONObject(result.getResult());
                if (CommonUtils.checkForUpdate(owner.getActivity(), owner.getContext().getPackageName(), firstObject)) {
                    if (firstObject.optString("success").equals("0")) {
                        CommonUtils.showToast(owner.getContext(), firstObject.optString("data"));
                    }
                }
            }
            // Also reached for statuses with no branch, such as 500, so a completed request that
            // parses cleanly never leaves the dialog open.
            progressDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
            progressDialog.dismiss();
            CommonUtils.showToast(owner.activity, "There is some error while processing your request ");
        }
    }
}
