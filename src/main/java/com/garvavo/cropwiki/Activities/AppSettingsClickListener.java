/*
 * Dialog button handler that closes the dialog and opens the system app-details screen for the
 * package name written into the code. If starting that screen throws, it prints the error and
 * opens the general list of installed apps instead.
 */
package com.garvavo.cropwiki.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AppSettingsClickListener implements DialogInterface.OnClickListener {
    final VarietiesDetailsActivity activity;

    AppSettingsClickListener(VarietiesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // The action string and the "package:" data together target one app's details page.
            // Starting an activity with this intent can throw, and the catch below then handles
            // it.
            Intent m_intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            m_intent.setData(Uri.parse("package:com.garvavo.cropwiki"));//PASS THE PACKAGE HERE
            activity.startActivity(m_intent);

        } catch (Exception e) {

            e.printStackTrace();
            //if there is problem just open the APP MANAGER
            Intent m_intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            activity.startActivity(m_intent);

        }
    }
}
