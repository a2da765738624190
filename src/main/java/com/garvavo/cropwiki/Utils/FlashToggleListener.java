/*
 * On each toggle it reopens the camera: a pending photo is resolved first, then the camera is
 * released, reopened and set to continuous focus. After that, the flash box's visibility and
 * checked state are reset.
 */
package com.garvavo.cropwiki.Utils;

import android.view.View;
import android.widget.CompoundButton;

class FlashToggleListener implements CompoundButton.OnCheckedChangeListener {
	final CameraActivity activity;

	FlashToggleListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.photoPending) {
			activity.lockCamera();
		}
		activity.releaseCamera();
		CameraActivity.camera = activity.openCamera();
		activity.setContinuousFocus();
		// The flash box is hidden only when the front camera is selected and hasFlash returns
		// false.
		if (activity.frontCameraBox.isChecked() && !activity.hasFlash()) { 
			activity.flashBox.setVisibility(View.INVISIBLE); }
		else { activity.flashBox.setVisibility(View.VISIBLE); } 
		// Both inner branches reduce to flashBox.isChecked(), so a visible, checked flash box is
		// unchecked after every reopen.
		if (activity.flashBox.getVisibility() == View.VISIBLE &&
				((activity.frontCameraBox.isChecked() && activity.flashBox.isChecked()) ||
						(!activity.frontCameraBox.isChecked() && activity.flashBox.isChecked()))) {
			activity.flashBox.setChecked(false); }
	}
}
