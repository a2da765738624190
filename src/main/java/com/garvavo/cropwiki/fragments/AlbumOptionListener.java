/*
 * Handles the album choice in the image-source dialog. It first checks permissions through
 * PermissionUtils, then clears the fragment's pending single-image path. It then launches the
 * multi-image album picker, capped at the slots left out of five, under request code 2000.
 */
package com.garvavo.cropwiki.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.garvavo.cropwiki.Utils.PermissionUtils;

/**
 * Opens the album activity for selecting images when the user
 * selects the album option.
 */
 class AlbumOptionListener implements DialogInterface.OnClickListener {
	AlbumOptionListener(AddNoteFragment fragment) {
		this.fragment = fragment;
	}

	final AddNoteFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int count = this.fragment.imagePaths.size();
		Log.d("count", "count size: "
				+ count +", "
				+ this.fragment.imagePaths.size() + ", "
				+ this.fragment.imageCount);
		// remaining slots out of five images
		int remaining = 5 - count;
		// When the permission helper returns false, nothing is launched and the dialog is not
		// dismissed.
		if(!PermissionUtils.requestStoragePermissions(this.fragment.activity, PermissionUtils.PermissionGroup.Camera)){
			return;
		}
		fragment.imagePath = null;
		Intent intent = new Intent(this.fragment.activity, AlbumSelectActivity.class);
		// The picker's cap is the free slots, e.g. with 3 paths already held the limit is 2.
		intent.putExtra("limit", remaining);
		this.fragment.startActivityForResult(intent, 2000);
		dialog.dismiss();
	}
}
