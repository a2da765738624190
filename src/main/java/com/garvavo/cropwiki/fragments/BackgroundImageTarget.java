/*
 * Loads an image through Glide and sets it as the background of the view given at construction, so
 * an image can fill any view rather than an ImageView.
 */
package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BackgroundImageTarget extends SimpleTarget<GlideDrawable> {
    private final FamilyFragment familyFragment;
    private final View view;

    BackgroundImageTarget(FamilyFragment familyFragment, View view) {
        this.familyFragment=familyFragment;
        this.view=view;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // Runs once the load succeeds; the animation argument is ignored, so the new background
        // appears at once.
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
