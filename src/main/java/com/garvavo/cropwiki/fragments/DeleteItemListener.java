/*
 * Handles taps on one image's remove control in AddNoteFragment: it drops that view from the image
 * container and drops the matching path, then shows or hides the select-image label against a
 * five-image limit, all while a progress dialog is up.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class DeleteItemListener implements View.OnClickListener {

  final AddNoteFragment owner;
  final View item;

  DeleteItemListener(AddNoteFragment owner, View item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    final ProgressDialog progressDialog = new ProgressDialog(this.owner.activity);
    progressDialog.setMessage("Deleting...");
    progressDialog.show();
    try {
      // The same child index is used for imagePaths, so container children and paths must stay in
      // the same order.
      int index = this.owner.imageContainer.indexOfChild(this.item);
      this.owner.imageContainer.removeViewAt(index);
      if (this.owner.imagePaths != null && this.owner.imagePaths.size() > 0) {//If image added from
        //gallery then the image is removed from arrayList when user taps on cancel sign.
        this.owner.imagePaths.remove(index);
      }

      if (this.owner.imagePaths.size() < 5) {//Checking the number od added images, if images are
        //less than five(max images) then the select image laabel is made visible
        this.owner.selectImageLabel.setVisibility(View.VISIBLE);
      } else {
        this.owner.selectImageLabel.setVisibility(View.GONE);
      }

    } catch (Exception e) {
      Log.d("Exception", e.toString());
    } finally {
      // Dismissing in finally closes the dialog even when the removal throws.
      progressDialog.dismiss();
    }
  }
}
