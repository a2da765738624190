package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Uses the loaded drawable as the view's background, not as an image source. Failures go to the
 * parent handler.
 */
class BackgroundImageTarget3 extends b.b.a.h.b.g<b.b.a.d.d.b.b_2> {

    final View view;
    final NotesFragment owner;

    BackgroundImageTarget3(final NotesFragment fragment,final View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public void a(b.b.a.d.d.b.b_2 resource, b.b.a.h.a.c_2<? super b.b.a.d.d.b.b_2> glideAnimation) {
        this.view.setBackground(resource);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
