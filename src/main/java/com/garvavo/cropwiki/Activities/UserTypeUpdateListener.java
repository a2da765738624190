/*
 * Reuses UpdateClickListener for VarietiesDetailsActivity, accepting only that activity type and
 * adding no behavior.
 */
package com.garvavo.cropwiki.Activities;

/**
 * Update button of the forced-update dialog of VarietiesDetailsActivity.
 */
class UserTypeUpdateListener extends UpdateClickListener {

    UserTypeUpdateListener(VarietiesDetailsActivity activity) {
        super(activity);
    }
}
