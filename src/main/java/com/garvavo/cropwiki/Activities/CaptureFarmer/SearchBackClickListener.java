/*
 * Closes the crop search screen without setting a result here, so the caller gets RESULT_CANCELED
 * and null data.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final MajorCropsSearch searchScreen;

    SearchBackClickListener(MajorCropsSearch searchScreen) {
        this.searchScreen = searchScreen;
    }

    @Override
    public void onClick(View view) {
        searchScreen.finish();
    }
}
