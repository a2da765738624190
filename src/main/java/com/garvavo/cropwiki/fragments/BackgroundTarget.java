package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import b.b.a.d.d.b.b_2;
import b.b.a.h.a.c_2;
import b.b.a.h.b.g;

/**
 * Sets each delivered resource as backgroundView's background. On failure only the super call
 * runs, so the view keeps its current background.
 */
class BackgroundTarget extends g<b_2> {
    final AddNoteFragment fragment;
    final View backgroundView;

    BackgroundTarget(AddNoteFragment addviewAddNoteFragment, View noteBG) {
        this.fragment = addviewAddNoteFragment;
        this.backgroundView = noteBG;
    }

    @Override
    public void a(Exception exception, Drawable placeholder) {
        super.a(exception, placeholder);

    }

    @Override
    public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
        backgroundView.setBackground(resource);
    }
}
