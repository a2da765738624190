/*
 * Dismisses the clicked dialog and does nothing else. DownloadProgressListener uses it as the OK
 * button of its "No Catalog available!" alert.
 */
package com.garvavo.cropwiki.Activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DownloadProgressListener listener;

    DismissListener(DownloadProgressListener downloadProgressListener) {
        this.listener = downloadProgressListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
