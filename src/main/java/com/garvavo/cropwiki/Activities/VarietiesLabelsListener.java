/*
 * Replaces the activity's localized labels from a snapshot. It keeps both a typed LocalizedStrings
 * object and a raw map of the same data, and saves the typed copy under "ALL_LABELS" through
 * prefManager. If the current fragment is SettingsFragment or QrProductScannerFragment, that
 * fragment is told to refresh its text.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

class VarietiesLabelsListener implements ValueEventListener {
    final VarietiesDetailsActivity varietiesActivity;

    VarietiesLabelsListener(VarietiesDetailsActivity activity) {
        varietiesActivity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        varietiesActivity.labels = null;
        varietiesActivity.labels = dataSnapshot.getValue(LocalizedStrings.class);
        varietiesActivity.labelMap = (HashMap) dataSnapshot.getValue();

        Log.d("Labels :", dataSnapshot.getValue().toString());

        // Labels are saved before any fragment refresh, so the stored copy matches what gets
        // displayed.
        varietiesActivity.prefManager.putObject("ALL_LABELS",varietiesActivity.labels);

        // Only these two fragment types are refreshed; a current fragment of any other type is
        // left unchanged.
        if (varietiesActivity.currentFragment instanceof SettingsFragment){
              ((SettingsFragment) varietiesActivity.currentFragment).updateLabels();
        }else if (varietiesActivity.currentFragment instanceof QrProductScannerFragment){

            QrProductScannerFragment qrProductScannerFragment = (QrProductScannerFragment) varietiesActivity.currentFragment;
            qrProductScannerFragment.resetScanHint();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.d("Sync status Error :", databaseError.toString());
    }
}
