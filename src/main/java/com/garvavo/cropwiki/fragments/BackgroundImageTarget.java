package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import b.b.a.d.d.b.b_2;
import b.b.a.h.a.c_2;
import b.b.a.h.b.g;

/**
 * Sets each delivered resource as the background of the view given at construction.
 */
class BackgroundImageTarget extends g<b_2> {
    private final FamilyFragment familyFragment;
    private final View view;

    BackgroundImageTarget(FamilyFragment familyFragment, View view) {
        this.familyFragment=familyFragment;
        this.view=view;
    }

    @Override
    public void a(b_2 resource, c_2<? super b_2> animation) {
        view.setBackground(resource);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // On failure it only delegates to super, leaving the previous background in place.
        super.a(e, errorDrawable);
    }
}
