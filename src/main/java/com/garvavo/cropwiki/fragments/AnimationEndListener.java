/*
 * Animation listener held by a ContactUsFragment; only the end callback acts, writing a debug log
 * line, while the repeat and start callbacks do nothing.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ContactUsFragment owner;
    AnimationEndListener(ContactUsFragment owner) {

        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation) {
        Log.d("animation", "function called");

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
