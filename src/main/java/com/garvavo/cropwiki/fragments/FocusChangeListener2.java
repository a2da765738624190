/*
 * Focus listener bound to an AddNoteFragment2 that ignores every focus change, whether gained or
 * lost.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

class FocusChangeListener2 implements View.OnFocusChangeListener {
    final AddNoteFragment2 fragment;

    FocusChangeListener2(AddNoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
