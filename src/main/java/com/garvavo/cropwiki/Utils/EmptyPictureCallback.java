/*
 * A Camera.PictureCallback that ignores the data it receives; it fills a takePicture callback slot
 * whose output isn't needed.
 */
package com.garvavo.cropwiki.Utils;

import android.hardware.Camera;

class EmptyPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	EmptyPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// nothing to do here
	}
}
