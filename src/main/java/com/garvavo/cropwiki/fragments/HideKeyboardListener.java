/*
 * Click handler that hides the soft keyboard. It reaches the host activity through the slider
 * adapter's fragment and passes the view that currently holds focus.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;

class HideKeyboardListener implements View.OnClickListener {

    final HomeFragment.SliderAdapter holder;

    HideKeyboardListener(HomeFragment.SliderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(holder.fragment.activity, holder.fragment.activity.getCurrentFocus());
    }
}
