/*
 * When clicked, passes the test screen's stateLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class FilterTestStateButtonListener implements View.OnClickListener {
    final FilterByTest test;

    FilterTestStateButtonListener(FilterByTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        test.toggleLayout(test.stateLayout);
    }
}
