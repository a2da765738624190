/*
 * Rating-bar listener for AddReviewFragment that ignores changes; the fragment reads the bar's
 * rating directly when submitting.
 */
package com.garvavo.cropwiki.fragments;

import android.widget.RatingBar;

class AddReviewRatingListener implements RatingBar.OnRatingBarChangeListener {
    final AddReviewFragment owner;

    AddReviewRatingListener (AddReviewFragment owner){
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
    }
}
