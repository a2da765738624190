/*
 * Calls the crop fragment's initViews once a view animation finishes, so view setup waits for the
 * animation to end; start and repeat events are ignored.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationEndListener3 implements Animation.AnimationListener {

    final CropFragment fragment;

    AnimationEndListener3(CropFragment fragment) {
        this.fragment = fragment;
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
