/*
 * Passes each change of the search text to the add-farmer screen's state adapter filter, so the
 * state list narrows as the user types.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.text.Editable;
import android.text.TextWatcher;

class FarmerSearchTextWatcher implements TextWatcher {
    final AddFarmer activity;

    FarmerSearchTextWatcher(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs off the UI thread and publishes its results back to the adapter.
        activity.stateAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
