/*
 * Dialog button handler that dismisses the dialog and then finishes the SplashActivity it was
 * built with.
 */
package com.garvavo.cropwiki.Activities;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    ExitOnClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
