/*
 * Binds UpdateClickListener's store-page behavior to HomeActivity and adds nothing of its own.
 */
package com.garvavo.cropwiki.Activities;

/**
 * Update button of the forced-update dialog of HomeActivity.
 */
class DialogUpdateListener extends UpdateClickListener {

    DialogUpdateListener(HomeActivity activity) {
        super(activity);
    }
}
