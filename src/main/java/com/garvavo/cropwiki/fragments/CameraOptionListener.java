/*
 * Handles the camera choice: it clears the fragment's pending image path, launches CameraActivity
 * under request code 1001, and dismisses the dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvavo.cropwiki.Utils.CameraActivity;

/**
 * Opens the camera activity when the user picks the camera option.
 */
 class CameraOptionListener implements DialogInterface.OnClickListener {
	CameraOptionListener(AddNoteFragment fragment) {
		this.fragment = fragment;
	}

	final AddNoteFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.imagePath = null;
		fragment.startActivityForResult(new Intent(fragment.activity, CameraActivity.class),
				1001);
		dialog.dismiss();
	}
}
