/*
 * Click handler that resets the static HomeActivity.pendingMessage to an empty string and closes
 * HomeActivity's messageDialog.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

class ResetDialogListener implements View.OnClickListener {
    final HomeActivity activity;

    ResetDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        HomeActivity.pendingMessage = "";
        activity.messageDialog.dismiss();
    }
}
