package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import b.b.a.d.d.b.b_2;
import b.b.a.h.a.c_2;
import b.b.a.h.b.g;

/**
 * Applies the loaded drawable as the view's background rather than as image content.
 */
class BackgroundImageTarget2 extends g<b_2> {

    final AddNoteFragment2 fragment;
    final View view;

    BackgroundImageTarget2(AddNoteFragment2 fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void a( b_2 resource, c_2<? super b_2> transition) {
        view.setBackground(resource);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {

        // On failure only the superclass runs, so the view keeps its existing background.
        super.a(e, errorDrawable);
    }
}
