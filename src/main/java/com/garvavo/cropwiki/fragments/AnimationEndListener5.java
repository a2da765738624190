/*
 * Animation listener that calls the owning CropListFragment's initViews when an animation
 * finishes; start and repeat do nothing, so the views are built only after the animation ends.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationEndListener5 implements Animation.AnimationListener{

    final CropListFragment owner;


    AnimationEndListener5(final CropListFragment cropList){
        this.owner = cropList;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        Log.d("animation", "function called");
        owner.initViews();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
