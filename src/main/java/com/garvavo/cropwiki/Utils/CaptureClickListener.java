/*
 * Shutter-button handler for CameraActivity: a pending photo is resolved with lockCamera;
 * otherwise, with a camera open, it hides the extra controls, shows progress and starts
 * takePicture with the activity's three callbacks.
 */
package com.garvavo.cropwiki.Utils;

import android.view.View;
import android.widget.Toast;

class CaptureClickListener implements View.OnClickListener {
	final CameraActivity activity;

	CaptureClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.photoPending) {
			activity.lockCamera();
		} else if (CameraActivity.camera != null) {
			activity.flashBox.setVisibility(View.INVISIBLE);
			activity.frontCameraBox.setVisibility(View.INVISIBLE);
			activity.recordButton.setVisibility(View.GONE);
			// photoPending is set before takePicture, so a second tap during capture takes the
			// lockCamera branch instead of starting another capture.
			activity.photoPending = true;
			activity.progressBar.setVisibility(View.VISIBLE);
			CameraActivity.camera.lock();
			CameraActivity.camera.takePicture(activity.shutterCallback, activity.pictureCallback, activity.jpegCallback);
		} else {
			Toast.makeText(activity.getApplicationContext(), "An error occured", Toast.LENGTH_SHORT).show();
		}
	}
}
