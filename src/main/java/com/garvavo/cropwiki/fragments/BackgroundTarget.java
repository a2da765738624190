/*
 * Glide target that applies a loaded drawable as the background of a given view. Only the success
 * path changes the view, and a failed load is passed to the superclass, so the background stays as
 * it was.
 */
package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BackgroundTarget extends SimpleTarget<GlideDrawable> {
    final AddNoteFragment fragment;
    final View backgroundView;

    BackgroundTarget(AddNoteFragment addviewAddNoteFragment, View noteBG) {
        this.fragment = addviewAddNoteFragment;
        this.backgroundView = noteBG;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable placeholder) {
        super.onLoadFailed(exception, placeholder);

    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The drawable replaces the view's whole background, and it is applied as-is, without any
        // fade or transition.
        backgroundView.setBackground(resource);
    }
}
