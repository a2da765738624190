/*
 * Click handler for the thank-you screen's back button. It finishes ThankScreen with result code 0
 * (Activity.RESULT_CANCELED) and an empty intent.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
  final   ThankScreen screen;

    BackClickListener(ThankScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        this.screen.setResult(0, intent);
        this.screen.finish();
    }
}
