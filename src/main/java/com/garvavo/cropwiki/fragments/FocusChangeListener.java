/*
 * Receives focus changes for an AddNoteFragment and does nothing with them.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

    final AddNoteFragment fragment;

    FocusChangeListener(AddNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
