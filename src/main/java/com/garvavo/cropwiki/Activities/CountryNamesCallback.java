/*
 * Handles the server reply to the country-list request. It first checks the minimum app version
 * the server demands, then turns the returned country map into selectable options and binds them
 * to the activity's list view. A 200 reply with success '1' fills the list, and a rejected version
 * opens the update dialog. A 401 only logs, and any parsing failure closes the progress dialog
 * with a generic toast. The dialog is closed on a passed-in exception, a filled list, a rejected
 * version or a thrown exception.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

import org.json.JSONObject;

class CountryNamesCallback implements com.koushikdutta.async.future.FutureCallback<com.koushikdutta.ion.Response<String>> {
    final SelectCountryActivity activity;
    final ProgressDialog dialog;

    CountryNamesCallback(SelectCountryActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, com.koushikdutta.ion.Response<String> response) {
        // A non-null exception shows a toast and dismisses the dialog; the response is still inspected below.
        if(e != null) {
            this.dialog.dismiss();
            CommonUtils.showToast(this.activity, "There is some error while processing your request");
            e.printStackTrace();
        }

        try {
            if(response != null && response.getHeaders().code() == 200) {
                JSONObject json = new JSONObject(response.getResult());
                // The app counts as up to date when the server's minimum is not above 2.5; for
                // example min 2.6 fails and min 2.5 passes.
                float minVersion = (float)json.getJSONObject("android_app_ver").getDouble("min");
                float appVersion = Float.parseFloat("2.5");
                boolean upToDate = !(minVersion > appVersion);
                if(upToDate) {
                    if (json.optString("success").equals("1")) {
                        // data.country is an object whose keys become option keys and whose values
                        // become the displayed names.
                        JSONObject countryJson = json.getJSONObject("data").getJSONObject("country");
                        // Rebuilds countries from scratch so a repeated response does not
                        // duplicate its rows.
                        this.activity.countries.clear();

                        for (int i = 0; i < countryJson.length(); ++i) {
                            SelectableOption country = new SelectableOption();
                            country.setKey(countryJson.names().getString(i));
                            country.setValue(countryJson.getString(countryJson.names().getString(i)));
                            this.activity.countries.add(country);
                        }

                        // allCountries receives the same options, kept apart from countries.
                        this.activity.allCountries.addAll(this.activity.countries);
                        // A new adapter is created on each successful response and bound to the
                        // activity's list view.
                        this.activity.countryAdapter = this.activity.new CountryAdapter(this.activity, this.activity.countries);
                        this.activity.countryListView.setAdapter(this.activity.countryAdapter);
                        this.dialog.dismiss();
                        CommonUtils.hideKeyboard(this.activity.getApplicationContext(), this.activity.getCurrentFocus());
                        Log.d(this.activity.TAG, this.activity.countries.toString());
                    }
                } else {
                    // The server requires a newer app version
                    this.dialog.dismiss();
                    this.activity.showUpdateDialog();
                }
            } else if(response != null && response.getHeaders().code() == 401) {
                JSONObject errorJson = new JSONObject(response.getResult());
                boolean failed = errorJson.optString("success").equals("0");
                if(failed) {
                    Log.d(this.activity.TAG, "NO Language");
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            this.dialog.dismiss();
            CommonUtils.showToast(this.activity, "There is some error while processing your request ");
            Log.d("myTag", "In getCountryNamesFromApi -- Failure");
        }
    }
}
