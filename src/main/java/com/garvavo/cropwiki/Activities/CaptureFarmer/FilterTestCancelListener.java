/*
 * Closes FilterByTest with the custom result code 5 and an empty intent, so the caller sees
 * neither RESULT_OK nor RESULT_CANCELED.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class FilterTestCancelListener implements View.OnClickListener {
    final FilterByTest test;

    FilterTestCancelListener(FilterByTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        test.setResult(5, intent);
        test.finish();
    }
}
