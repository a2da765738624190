/*
 * Touch listener that consumes every touch on its view, so nothing passes through to other
 * handlers.
 */
package com.garvavo.cropwiki.fragments;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final VarietyDetailsFragment fragment;

    ConsumeTouchListener(VarietyDetailsFragment varietyDetailsFragment) {
        fragment = varietyDetailsFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true marks each event as handled.
        return true;
    }
}
