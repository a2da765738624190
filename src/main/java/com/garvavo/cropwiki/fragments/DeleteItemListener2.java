/*
 * Click handler that removes one picked image's row from the note fragment and keeps the
 * fragment's image count, path list and add-image button in step. A progress dialog covers the
 * work: the row's current index is looked up, the view and the path at that index are removed, and
 * the picker is shown only while fewer than five paths remain.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class DeleteItemListener2 implements View.OnClickListener {

    final AddNoteFragment2 fragment;
    final View itemView;

    DeleteItemListener2(AddNoteFragment2 fragment, View itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {

        final ProgressDialog progressDialog_d = new ProgressDialog(fragment.activity);
        progressDialog_d.setMessage("Deleting...");
        progressDialog_d.show();

        try {

            // The index is looked up on each click rather than stored, because earlier deletions
            // shift later rows; the same index is used on imagePaths, so the views and paths must
            // stay in the same order.
            int position = fragment.imageContainer.indexOfChild(itemView);
            fragment.imageContainer.removeViewAt(position);

            fragment.imageCount--;

            if (fragment.imagePaths != null) {
                if (fragment.imagePaths.size() > 0)
                    fragment.imagePaths.remove(position);
            }

            // Five is the cap: deleting one of five paths leaves four, so the select button shows
            // again.
            if (fragment.imagePaths.size() < 5) {
                fragment.selectImageView.setVisibility(View.VISIBLE);
            } else {
                fragment.selectImageView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Failures are only logged, and the finally block dismisses the dialog on every path.
            Log.d("Exception", ex.toString());
        } finally {
            progressDialog_d.dismiss();
        }

    }
}
