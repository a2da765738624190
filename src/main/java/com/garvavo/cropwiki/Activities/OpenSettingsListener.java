/*
 * Dialog button handler that closes the dialog and opens the system settings page for this app. If
 * that page can't be opened, it opens the general application list instead. It then finishes
 * HomeActivity.
 */
package com.garvavo.cropwiki.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    OpenSettingsListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        try {
            // Opens the system details page for the fixed package com.garvavo.cropwiki.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:com.garvavo.cropwiki"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for when the details screen fails to start. An exception thrown here is not
            // caught.
            activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
        activity.finish();
    }
}
