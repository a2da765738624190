/*
 * Negative-button handler for the GPS settings dialog; it cancels the dialog and does nothing with
 * the stored LocationService.
 */
package com.garvavo.cropwiki.Utils;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {
		final LocationService locationService;
		LocationDialogCancelListener(LocationService locationService) {
			this.locationService = locationService;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
	}

}
