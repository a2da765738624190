/*
 * Moves HomeActivity's catalog download forward one Firebase node at a time, with one snapshot per
 * call. Each call increments activity.nodeIndex. While nodes remain, it adds that node's
 * nodeLimits share to syncProgressValue, updates the bar and the percent text, and calls
 * syncNextNode. After the last node it loads family and label data for the saved LANGUAGE_ID, sets
 * progress to 100% and stores IS_CATALOG_DOWNLOADED. A missing node ends the download with an
 * alert, unless it is one of the optional nodes, which advance like present ones.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;

class DownloadProgressListener implements com.google.firebase.database.ValueEventListener {
    final HomeActivity activity;

    DownloadProgressListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        if (snapshot.exists()) {
            HomeActivity homeActivity = activity;
            // The index is incremented before the bounds test, so the index read below already
            // names the next node. Example: with three menuNodes, the first snapshot moves the
            // index from 0 to 1 and adds nodeLimits[1].
            homeActivity.nodeIndex++;
            if (homeActivity.nodeIndex >= activity.menuNodes.length) {
                try {
                    // prepareUserSync runs only on this path. The optional-node finish below
                    // rebuilds dataRef instead.
                    activity.prepareUserSync();
                    HomeActivity homeActivity2 = activity;
                    SessionPrefs sessionPrefs = activity.prefs;
                    homeActivity2.loadFamilyData(sessionPrefs.getString("LANGUAGE_ID"));
                    activity.loadLabelData();
                    activity.syncProgress.setProgress(100.0f);
                    TextView textView = activity.syncPercentText;
                    textView.setText("100%");
                    SessionPrefs sessionPrefs2 = activity.prefs;
                    // The flag is written last, so if any earlier step throws it is never set; the
                    // catch only logs the error.
                    sessionPrefs2.putBoolean("IS_CATALOG_DOWNLOADED", true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                Log.d("Successfully ----- ", activity.menuNodes[activity.nodeIndex]);
                // The progress value keeps adding up across calls. The int cast truncates the
                // shown figure, so 66.6 displays as 66%.
                activity.syncProgressValue += (float) activity.nodeLimits[activity.nodeIndex];
                activity.syncProgress.setProgress(activity.syncProgressValue);
                TextView textView2 = activity.syncPercentText;
                textView2.setText(((int) activity.syncProgressValue) + "%");
                activity.syncNextNode();
            }
        } else if (snapshot.getValue() != null) {
        } else {
            // Missing "almost" and "events" nodes are optional and are skipped
            if ("almost".equals(snapshot.getKey()) || "events".equals(snapshot.getKey())) {
                HomeActivity homeActivity3 = activity;
                homeActivity3.nodeIndex++;
                if (homeActivity3.nodeIndex >= activity.menuNodes.length) {
                    try {
                        HomeActivity homeActivity4 = activity;
                        com.google.firebase.database.DatabaseReference rootRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
                        SessionPrefs sessionPrefs3 = activity.prefs;
                        // Points dataRef at the saved COUNTRY_ID child of the database root, or
                        // "INT" when none is saved. keepSynced keeps that subtree synchronised
                        // locally.
                        homeActivity4.dataRef = rootRef.child(sessionPrefs3.getString("COUNTRY_ID", "INT"));
                        activity.dataRef.keepSynced(true);
                        HomeActivity homeActivity5 = activity;
                        SessionPrefs sessionPrefs4 = activity.prefs;
                        homeActivity5.loadFamilyData(sessionPrefs4.getString("LANGUAGE_ID"));
                        activity.loadLabelData();
                        activity.syncProgress.setProgress(100.0f);
                        TextView textView3 = activity.syncPercentText;
                        textView3.setText("100%");
                        SessionPrefs sessionPrefs5 = activity.prefs;
                        sessionPrefs5.putBoolean("IS_CATALOG_DOWNLOADED", true);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    Log.d("Successfully ----- ", activity.menuNodes[activity.nodeIndex]);
                    activity.syncProgressValue += (float) activity.nodeLimits[activity.nodeIndex];
                    activity.syncProgress.setProgress(activity.syncProgressValue);
                    TextView textView4 = activity.syncPercentText;
                    textView4.setText(((int) activity.syncProgressValue) + "%");
                    activity.syncNextNode();
                }
            } else {
                // Any other missing node stops here. Progress stays where it was, the loading
                // dialog closes and IS_CATALOG_DOWNLOADED is not set.
                activity.loadingDialog.dismiss();
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatDialogStyle);
                builder.setMessage("No Catalog available!");
                // The alert can't be cancelled, so OK is the only way out, and its DismissListener
                // just closes the alert.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissListener(this));
                builder.create().show();
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
