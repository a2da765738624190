/*
 * Re-filters SelectCountryActivity's country adapter on every text change with the field's full
 * current text. The before and after callbacks do nothing.
 */
package com.garvavo.cropwiki.Activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the country list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final SelectCountryActivity activity;

    SearchTextWatcher(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text is passed, not just the changed span, so each call filters from the
        // complete query rather than from an increment.
        activity.countryAdapter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
