/*
 * Runnable whose only job is to dismiss the given VarietyActivity's progress dialog when it runs.
 */
package com.garvavo.cropwiki.Activities;

class DismissProgressRunnable implements Runnable {
    final VarietyActivity activity;

    DismissProgressRunnable(VarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
