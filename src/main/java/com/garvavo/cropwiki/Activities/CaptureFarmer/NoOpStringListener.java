/*
 * Receives search text changes from the state search adapter and does nothing with them.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.StateSearchAdapter;

class NoOpStringListener implements StateSearchAdapter.SearchTextListener {
    final AddFarmer activity;

    NoOpStringListener(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
    }
}
