/*
 * Handles the camera choice in the image-source dialog: after the permission check passes, it
 * clears the fragment's imagePath and starts CameraActivity under request code 1001.
 */
package com.garvavo.cropwiki.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvavo.cropwiki.Utils.CameraActivity;
import com.garvavo.cropwiki.Utils.PermissionUtils;

class CameraDialogListener implements android.content.DialogInterface.OnClickListener {
    final AddNoteFragment2 fragment;

    CameraDialogListener(AddNoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!PermissionUtils.requestStoragePermissions(fragment.activity, PermissionUtils.PermissionGroup.Camera)) return;
        fragment.imagePath=null;
        // Starting from the fragment rather than the activity sends the result to the fragment's
        // own onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.activity, CameraActivity.class), 1001);
        dialog.dismiss();
    }
}
