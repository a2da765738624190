/*
 * Glide target that sets a loaded image as the background of any given view rather than as
 * ImageView content. A successful load replaces the view's background, while a failed load only
 * runs the base SimpleTarget handling and leaves the existing background in place.
 */
package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BackgroundImageTarget2 extends SimpleTarget<GlideDrawable> {

    final AddNoteFragment2 fragment;
    final View view;

    BackgroundImageTarget2(AddNoteFragment2 fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onResourceReady( GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        // The GlideDrawable is a Drawable, so it can be passed straight to setBackground; the
        // transition argument is ignored, so the image appears without animation.
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

        super.onLoadFailed(e, errorDrawable);
    }
}
