/*
 * Positive-button handler for the GPS settings dialog: it starts the system location-source
 * settings screen with the context held by the LocationService, and the AlertDialog closes itself
 * after the click.
 */
package com.garvavo.cropwiki.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
		final LocationService locationService;
		LocationSettingsClickListener(LocationService locationService) {
			this.locationService = locationService;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		locationService.context.startActivity(intent);
	}
}
