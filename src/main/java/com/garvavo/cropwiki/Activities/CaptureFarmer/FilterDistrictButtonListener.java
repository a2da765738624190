/*
 * When clicked, passes the screen's stateLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class FilterDistrictButtonListener implements View.OnClickListener {
    final FilterByScreen screen;

    FilterDistrictButtonListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.toggleLayout(screen.stateLayout);
    }
}
