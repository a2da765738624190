/*
 * Closes FilterByScreen with RESULT_CANCELED and an empty intent, with no filter values in it.
 * FilterCancelListener instead returns result code 5.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterResultCancelListener implements View.OnClickListener {
    final FilterByScreen screen;

    FilterResultCancelListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        screen.setResult(Activity.RESULT_CANCELED, intent);
        screen.finish();
    }
}
