/*
 * Sends the user to this app's store listing, built from the running package name, so every
 * subclass points at the same listing. It tries the market URI first. If no installed activity
 * resolves it, it retries with the https URL, which a browser can open.
 */
package com.garvavo.cropwiki.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Update button of the forced-update dialog: opens the app's store page, or the https store
 * page when no app handles the market scheme.
 */
class UpdateClickListener implements View.OnClickListener {
    final Activity activity;

    UpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name is read at click time, so subclasses need no id of their own.
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
