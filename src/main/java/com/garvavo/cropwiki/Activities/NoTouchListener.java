package com.garvavo.cropwiki.Activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks touch input on the view it is set on. The stored activity is not read by onTouch.
 */
class NoTouchListener implements View.OnTouchListener
{
    final VarietyDetailsActivity activity;

    NoTouchListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch so the view underneath does not react
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
