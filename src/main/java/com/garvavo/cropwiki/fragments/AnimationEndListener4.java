/*
 * Defers VarietyListFragment's view setup until an animation finishes: at the animation's end it
 * calls the fragment's initViews, and start and repeat events are ignored.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationEndListener4 implements Animation.AnimationListener {
    final VarietyListFragment fragment;

    AnimationEndListener4(VarietyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("animation", "function called");
        this.fragment.initViews();


    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
