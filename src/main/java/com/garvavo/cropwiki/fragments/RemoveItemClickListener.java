/*
 * Deletes one attached image row from an AddNoteFragment. It finds the row's current index in the
 * image container, removes that view, decrements the count and drops the path at the same index,
 * then shows the select-image label only while fewer than 5 paths remain. The index is looked up
 * at click time, so it still matches after earlier rows have been removed.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

    final AddNoteFragment fragment;
    final View itemView;

    RemoveItemClickListener(AddNoteFragment fragment, View itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        final ProgressDialog progressDialog = new ProgressDialog(fragment.activity);
        progressDialog.setMessage("Deleting...");
        progressDialog.show();
        try {
            int index = fragment.imageContainer.indexOfChild(itemView);
            fragment.imageContainer.removeViewAt(index);
            fragment.imageCount--;
            if (fragment.imagePaths != null && fragment.imagePaths.size() > 0) {
                fragment.imagePaths.remove(index);
            }
            if (fragment.imagePaths.size() >= 5) {
                fragment.selectImageLabel.setVisibility(View.GONE);
            } else {
                fragment.selectImageLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are only logged; the finally block still dismisses the progress dialog.
            Log.d("Exception", e.toString());
        } finally {
            progressDialog.dismiss();
        }
    }
}
