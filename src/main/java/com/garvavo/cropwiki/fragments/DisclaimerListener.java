/*
 * Handles a Firebase value event for the disclaimer. It stores a child value in the fragment's
 * label and shows it in the fragment's web view. The progress dialog is closed whether the read
 * succeeds or is cancelled.
 */
package com.garvavo.cropwiki.fragments;

import android.text.Html;
import android.util.Log;

class DisclaimerListener implements com.google.firebase.database.ValueEventListener {

    final DisclaimerFragment disclaimerFragment;

    DisclaimerListener(DisclaimerFragment disclaimerFragment) {
        this.disclaimerFragment = disclaimerFragment;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        // Each child overwrites label, so with several children only the last value is kept; with
        // no children, label keeps whatever it held before.
        for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
            disclaimerFragment.label = snapshot.getValue().toString();
            Log.d("value :", "Disclaimer: " + disclaimerFragment.label);
        }
        if (disclaimerFragment.label != null) {
            disclaimerFragment.webView.loadData(Html.fromHtml(disclaimerFragment.label).toString(), "text/html", "UTF-8");
        }
        disclaimerFragment.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        disclaimerFragment.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());

    }
}
