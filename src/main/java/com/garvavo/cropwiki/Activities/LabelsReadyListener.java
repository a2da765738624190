/*
 * Stores freshly loaded labels as a LocalizedStrings object, in labelCache and under "ALL_LABELS"
 * in prefs. It then dismisses the loading dialog, refreshes the views and reloads family data for
 * the stored LANGUAGE_ID. Finally it updates the SettingsFragment labels or resets the
 * QrProductScannerFragment scan hint, whichever fragment is current. Unlike LabelDataListener, it
 * runs the same steps on every delivery, with no language-change or signup branch.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.models.LocalizedStrings;

import java.util.HashMap;

class LabelsReadyListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;

    LabelsReadyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        activity.labels = snapshot.getValue(LocalizedStrings.class);
        activity.labelCache = (HashMap<String, Object>) snapshot.getValue();
        activity.prefs.put("ALL_LABELS", activity.labels);
        activity.loadingDialog.dismiss();
        activity.applyLabelsToViews();
        // Family data is reloaded with the LANGUAGE_ID already saved in prefs, so it matches these
        // labels only if prefs were updated before the read.
        activity.loadFamilyData(activity.prefs.getString("LANGUAGE_ID"));
        if (activity.currentFragment instanceof SettingsFragment) {
            ((SettingsFragment) activity.currentFragment).updateLabels();
        } else if (activity.currentFragment instanceof QrProductScannerFragment) {
            ((QrProductScannerFragment) activity.currentFragment).resetScanHint();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        activity.loadingDialog.dismiss();
        Log.d("Sync status Error :", error.toString());
    }
}
