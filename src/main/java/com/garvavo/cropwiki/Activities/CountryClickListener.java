/*
 * Handles a tap on one row of the country or language picker list. It clears any earlier
 * selection, marks the tapped option and copies its key and value onto the owning activity. Which
 * activity fields it fills depends on languagePopupMode. Only a country pick goes on to request
 * that country's languages.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

import java.util.Iterator;

class CountryClickListener implements View.OnClickListener {
    final SelectableOption country;
    final SelectCountryActivity.CountryAdapter adapter;

    CountryClickListener(SelectCountryActivity.CountryAdapter adapter, SelectableOption country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.hideKeyboard(this.adapter.activity.getApplicationContext(), this.adapter.activity.getCurrentFocus());
        // Walks every item in the adapter so that at most one option stays selected after the tap.
        Iterator iterator = this.adapter.items.iterator();

        while(iterator.hasNext()) {
            SelectableOption option = (SelectableOption)iterator.next();
            if(option.isSelected()) {
                option.equals(this.country);
                option.setSelected(false);
            }
        }

        // In language mode the key is a language code; otherwise the key becomes searchText, which
        // is later sent as the country id.
        if(this.adapter.activity.languagePopupMode) {
            this.adapter.activity.selectedLanguageName = this.country.getValue();
            this.adapter.activity.selectedLanguageCode = this.country.getKey();
        } else {
            this.adapter.activity.selectedCountryName = this.country.getValue();
            this.adapter.activity.searchText = this.country.getKey();
        }

        this.country.setSelected(true);
        // Redraws the list so the selection highlight moves to the tapped row.
        this.adapter.notifyDataSetChanged();
        if(!this.adapter.activity.languagePopupMode) {
            // Without a network connection the languages are not requested and only a toast is
            // shown.
            if(CommonUtils.isNetworkConnected(this.adapter.activity)) {
                this.adapter.activity.loadLanguages(this.adapter.activity.searchText);
            } else {
                CommonUtils.showToast(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.Sync_NoInternetConn));
            }
        }
    }
}
