package com.velnenix.zlinkRes.Model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The phone's position from the GPS provider: the last known fix at once, then each update that
 * arrives. Latitude and longitude stay 0.0 until a fix is known.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private boolean isGPSTrackingEnabled;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This is read once here. The flag does not follow later changes to the provider setting.
        isGPSTrackingEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSTrackingEnabled) {
            try {
                // Updates are delivered on the main looper, so this constructor does not need a
                // looper on its own thread. A time and distance of 0 ask for every update.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    // This fills the coordinates at once instead of waiting for the first update.
                    // With no earlier fix they stay 0.0.
                    onLocationChanged(location);
                }
            } catch (SecurityException e) {
                // Without the location permission no fix is known.
            }
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Asks to turn on location: Cancel runs cancelListener, Settings runs settingsListener.
     */
    public void showSettingsAlert(DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener settingsListener) {
        // The dialog needs a context that can show windows, such as an activity.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setNegativeButton("Cancel", cancelListener)
                .setPositiveButton("Settings", settingsListener)
                .show();
    }
}
