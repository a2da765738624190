/*
 * Animation listener that acts only when an animation ends: it logs a debug line and then calls
 * initViews on the FavoritesFragment it was constructed with.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationEndListener2 implements Animation.AnimationListener {

    final FavoritesFragment fragment;

    AnimationEndListener2(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("animation", "function called");
        fragment.initViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
