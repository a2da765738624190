/*
 * TextWatcher attached to the country search box. On every edit it passes the whole current text
 * to the owning fragment's country adapter, so filtering is rebuilt from the full string each time
 * rather than from the changed range.
 */
package com.garvavo.cropwiki.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the country list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final CountrySelectFragment owner;

    SearchTextWatcher(CountrySelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included. An emptied box passes an empty string to the
        // filter.
        owner.countryAdapter.filterCountries(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
