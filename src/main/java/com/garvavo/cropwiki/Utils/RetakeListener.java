/*
 * Handles a retake: it deletes the saved photo if it exists and hides the confirmation buttons.
 * Then it either resolves a pending photo with lockCamera, or shows the record and front-camera
 * controls again and calls setUpCamera.
 */
package com.garvavo.cropwiki.Utils;

import android.view.View;

import java.io.File;

class RetakeListener implements View.OnClickListener {
	final CameraActivity activity;

	RetakeListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		File file = new File(activity.photoPath);
		if (file.exists()) {
			file.delete();
		}
		activity.buttonLayout.setVisibility(View.GONE);
		if (activity.photoPending) {
			activity.lockCamera();
		} else {
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.frontCameraBox.setVisibility(View.VISIBLE);
			activity.setUpCamera();
		}
	}
}
