/*
 * Closes FilterByScreen with the custom result code 5 and an empty intent, so the caller sees
 * neither RESULT_OK nor RESULT_CANCELED.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class FilterCancelListener implements View.OnClickListener {
    final FilterByScreen screen;

    FilterCancelListener(FilterByScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        screen.setResult(5, intent);
        screen.finish();
    }
}
