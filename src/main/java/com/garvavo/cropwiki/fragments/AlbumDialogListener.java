/*
 * Handles the album choice in the fragment's image-source dialog. Once the permission request
 * passes, it opens a multi-image picker limited to the images still allowed. The picked images
 * come back to the fragment under request code 2000.
 */
package com.garvavo.cropwiki.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.garvavo.cropwiki.Utils.PermissionUtils;

class AlbumDialogListener implements DialogInterface.OnClickListener{
    final AddNoteFragment2 fragment;

    AlbumDialogListener(AddNoteFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int picked = fragment.imagePaths.size();
        Log.d("count", "count size: " + picked + ", " + fragment.imagePaths.size()+ ", " + fragment.imageCount);
        // At most five images may be attached in total
        int count = 5 - picked;
        // On a false result the method returns early, so imagePath is left as it was and the
        // dialog stays open.
        if(!PermissionUtils.requestStoragePermissions(fragment.activity, PermissionUtils.PermissionGroup.Camera)) return;
        fragment.imagePath=null;
        Intent intent = new Intent(fragment.activity, AlbumSelectActivity.class);
        // With three images already picked, the picker limit is 5 - 3 = 2.
        intent.putExtra("limit", count);
        fragment.startActivityForResult(intent, 2000);
        dialog.dismiss();
    }
}
