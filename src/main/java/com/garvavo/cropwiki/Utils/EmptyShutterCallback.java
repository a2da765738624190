/*
 * A Camera.ShutterCallback whose onShutter does nothing, supplied where takePicture takes a
 * shutter callback.
 */
package com.garvavo.cropwiki.Utils;

import android.hardware.Camera;

class EmptyShutterCallback implements Camera.ShutterCallback {
	final CameraActivity activity;

	EmptyShutterCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShutter() {
		// nothing to do here
	}

}
