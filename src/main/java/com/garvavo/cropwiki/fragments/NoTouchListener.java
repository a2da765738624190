/*
 * Touch listener that returns true for every event, consuming it so the view it is attached to
 * does not react to touches.
 */
package com.garvavo.cropwiki.fragments;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
  final VarietyDetailsFragment2 fragment;
  
  NoTouchListener(VarietyDetailsFragment2 paramVarietyDetailsFragment) {
    this.fragment = paramVarietyDetailsFragment;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    return true;
  }
}
