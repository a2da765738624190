/*
 * Looks up the device's last known position when constructed, trying the network provider first
 * and GPS only if the network has no cached fix. It registers itself for updates from each
 * provider it tries, and the first onLocationChanged removes all of them without storing the new
 * location. As a result, latitude and longitude come only from last known locations. Although it
 * extends Service, callers build it directly with a Context; showGpsSettingsDialog uses that
 * context to offer the location settings screen.
 */
package com.garvavo.cropwiki.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

@SuppressLint("Registered")
public class LocationService extends Service implements LocationListener {

    final Context context;

    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set to true once either provider is found enabled; no later call sets it back to false.
     */
    boolean providerAvailable = false;
    protected LocationManager locationManager;
    Location lastLocation;
    double latitude;
    double longitude;

    public LocationService(Context context){
        this.context = context;
        // The lookup runs inside the constructor, so the context must already support
        // getSystemService when the object is created.
        requestLocation();
    }


    /**
     * Returns 0.0 until a fix is found, and 0.0 is also a real latitude; use requestLocation's
     * null result to detect that there is no fix.
     */
    public double getLatitude(){
        if(lastLocation != null)
            latitude = lastLocation.getLatitude();
        return latitude;
    }

    /**
     * Returns lastLocation, which is null when both providers are disabled or neither has a cached
     * fix. Any exception, for example SecurityException without location permission, is printed,
     * and the method returns whatever lastLocation held at that point.
     */
    public Location requestLocation() {

            try {
                locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);

                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if ((!gpsEnabled) && (!networkEnabled)) {

                } else {
                    this.providerAvailable = true;

                    if (networkEnabled) {

                        // Asks for network updates no more often than every 60000 ms or 10 m of
                        // movement, with this object as the listener.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                60000,
                                10, this);

                        Log.d("Network", "Network");

                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if(lastLocation != null){
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }

                    // GPS is tried only when the network provider is disabled or had no cached
                    // fix; for example, network enabled but getLastKnownLocation returning null
                    // leads here.
                    if (gpsEnabled && lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000,
                                10, this);

                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            }
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if(lastLocation != null){
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        return lastLocation ;
    }

    public double getLongitude(){
        if(lastLocation != null)
            longitude = lastLocation.getLongitude();
        return longitude;
    }

    /**
     * Needs a context that can show a dialog. Settings opens the system location screen through
     * LocationSettingsClickListener, and Cancel closes the dialog.
     */
    public void showGpsSettingsDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new LocationSettingsClickListener(this));
        alertDialog.setNegativeButton("Cancel", new LocationDialogCancelListener(this));
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
