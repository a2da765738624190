/*
 * Click handler that passes a view click to the activity's back-press handling, so the button acts
 * like the system Back key.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final VarietyActivity activity;

    BackClickListener2(VarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
