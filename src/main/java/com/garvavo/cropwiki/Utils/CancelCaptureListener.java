/*
 * Cancels a photo capture: it deletes any file already written at the activity's photoPath,
 * returns RESULT_CANCELED with an "Error" extra to the caller, and finishes the activity.
 */
package com.garvavo.cropwiki.Utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

class CancelCaptureListener implements View.OnClickListener {
	final CameraActivity activity;

	CancelCaptureListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// new File throws NullPointerException if photoPath is null, so the activity must set it
		// before this listener can run.
		File file = new File(activity.photoPath);
		if (file.exists()) {
			file.delete();
		}
		Intent data = new Intent();
		data.putExtra("Error", "Error Occured, Image Not Captured");
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}
}
