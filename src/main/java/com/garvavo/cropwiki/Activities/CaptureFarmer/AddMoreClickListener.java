/*
 * Click handler for the thank-you screen's add-more button. It finishes ThankScreen with result
 * code 7 and an empty intent.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class AddMoreClickListener implements View.OnClickListener {
    final ThankScreen screen;

    AddMoreClickListener(ThankScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        this.screen.setResult(7, intent);
        this.screen.finish();
    }
}
