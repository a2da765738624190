/*
 * Handles a dialog button: it dismisses the dialog, then opens this app's details page in system
 * settings, and opens the general app-management settings screen if that start throws.
 */
package com.garvavo.cropwiki.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final ContactUsFragment2 outer;

    SettingsDialogListener(ContactUsFragment2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        try {
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI tells settings which app's details page to show.
            i.setData(Uri.parse("package:com.garvavo.cropwiki"));
            outer.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when the details screen cannot be started; this second start is not
            // inside a try.
            Intent i11 = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            outer.startActivity(i11);
        }
    }
}
