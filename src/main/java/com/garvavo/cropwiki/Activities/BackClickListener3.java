/*
 * Forwards each click on the attached view to VarietyDetailsActivity.onBackPressed, so the view
 * acts like the system back key.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final VarietyDetailsActivity activity;

    BackClickListener3(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
