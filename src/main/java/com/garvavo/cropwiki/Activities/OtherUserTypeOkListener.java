/*
 * Reuses UpdateClickListener for SignupActivity, accepting only that activity type and adding no
 * behavior.
 */
package com.garvavo.cropwiki.Activities;

/**
 * Update button of the forced-update dialog of SignupActivity.
 */
class OtherUserTypeOkListener extends UpdateClickListener {

    OtherUserTypeOkListener(SignupActivity activity) {
        super(activity);
    }
}
