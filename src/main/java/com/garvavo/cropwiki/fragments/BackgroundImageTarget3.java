/*
 * Glide target that applies a loaded drawable as the background of a given view rather than as an
 * ImageView's content; the NotesFragment it also holds is not used by the shown methods.
 */
package com.garvavo.cropwiki.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundImageTarget3 extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {

    final View view;
    final NotesFragment owner;

    BackgroundImageTarget3(final NotesFragment fragment,final View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // View.setBackground needs API level 16 or later.
        this.view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The failure goes only to the base target; the view's background is not changed here.
        super.onLoadFailed(e, errorDrawable);
    }
}
