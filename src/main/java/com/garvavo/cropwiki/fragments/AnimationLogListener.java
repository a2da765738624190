/*
 * Animation listener that only writes a debug log line when an animation ends and does nothing on
 * start or repeat.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.animation.Animation;

class AnimationLogListener implements Animation.AnimationListener {
  final VarietyDetailsFragment2 fragment;
  
  AnimationLogListener(VarietyDetailsFragment2 paramVarietyDetailsFragment) {
    this.fragment = paramVarietyDetailsFragment;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation) {
    Log.d("animation", "function called");
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
