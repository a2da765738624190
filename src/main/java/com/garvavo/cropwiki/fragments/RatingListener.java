/*
 * Rating-bar listener for AddReviewFragment2 that leaves every rating change unhandled.
 */
package com.garvavo.cropwiki.fragments;

import android.widget.RatingBar;

class RatingListener implements RatingBar.OnRatingBarChangeListener {
    final AddReviewFragment2 owner;

    RatingListener (AddReviewFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
    }
}
