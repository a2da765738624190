/*
 * Removes one image view from the note form's image container and the path at the same index from
 * the owner's imagePaths. It then shows the image picker if fewer than five paths remain and hides
 * it otherwise. A progress dialog covers the work and is dismissed in finally, and any exception
 * is only logged.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final AddNoteFragment2 owner;
    final View child;

    DeleteClickListener(AddNoteFragment2 addNoteFragment2, View childView) {
        owner = addNoteFragment2;
        child = childView;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog pd;
        pd = new ProgressDialog(owner.activity);
        pd.setMessage("Deleting...");
        pd.show();
        try {
            // The child's position in the container doubles as its imagePaths index, so both must
            // stay in the same order.
            int child = owner.imageContainer.indexOfChild(DeleteClickListener.this.child);
            owner.imageContainer.removeViewAt(child);
            if ((owner.imagePaths != null) && (owner.imagePaths.size() > 0)) {
                owner.imagePaths.remove(child);
            }
            if (owner.imagePaths.size() < 5) {
                owner.selectImageView.setVisibility(View.VISIBLE);
            } else
            {
                owner.selectImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            pd.dismiss();
        }
    }
}
