/*
 * Reuses UpdateClickListener for LoginActivity, accepting only that activity type and adding no
 * behavior.
 */
package com.garvavo.cropwiki.Activities;

/**
 * Update button of the forced-update dialog of LoginActivity.
 */
class UpdateDialogClickListener extends UpdateClickListener {

    UpdateDialogClickListener(LoginActivity activity) {
        super(activity);
    }
}
