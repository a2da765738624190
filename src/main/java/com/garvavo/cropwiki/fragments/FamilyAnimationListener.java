/*
 * Animation callback for the families screen. Only the end of the animation has an effect, and it
 * writes one debug line under the tag "animation".
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

/**
 * Only logs when the families screen's animation ends; the views are set up in
 * onActivityCreated. Start and repeat do nothing.
 */
class FamilyAnimationListener implements Animation.AnimationListener {
    /**
     * Set once in the constructor and never reassigned.
     */
    final FamilyFragment fragment;

    FamilyAnimationListener(FamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("animation", "function called");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
