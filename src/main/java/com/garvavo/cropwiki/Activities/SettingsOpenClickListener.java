/*
 * Dialog button handler that opens the system app-details settings screen for package
 * com.garvavo.cropwiki and then finishes SplashActivity.
 */
package com.garvavo.cropwiki.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsOpenClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    SettingsOpenClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // startActivity throws when no activity can handle the intent; the catch then falls back
        // to the general application-management settings.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:com.garvavo.cropwiki"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(settingsIntent);
        }
        // finish runs after either start, so the splash screen is closed whichever settings screen
        // opened.
        activity.finish();
    }
}
