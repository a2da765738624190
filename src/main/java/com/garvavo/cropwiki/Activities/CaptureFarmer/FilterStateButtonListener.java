/*
 * When clicked, passes the screen's districtLayout to its toggleLayout method; the clicked view
 * itself is not used.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class FilterStateButtonListener implements View.OnClickListener {
    final FilterByScreen screen;

    FilterStateButtonListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.toggleLayout(screen.districtLayout);
    }
}
