/*
 * Tracks the device location through one LocationManager registration. The first getLocation
 * registers both providers and seeds the fix from their last known locations, and later calls only
 * re-read those. onLocationChanged keeps whichever fix is newest, and getLatitude and getLongitude
 * read it. stopTracking unregisters, so the next getLocation registers again.
 */
package com.kt.beacon;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.kt.beacon.utils.BeaconLogger;
import com.kt.beacon.utils.Utils;

/**
 * Location source of the zone reports: follows the GPS and network providers from the first
 * getLocation until stopTracking, and keeps the newest fix.
 */
public class GpsTracker implements LocationListener {
    /**
     * Updates come at most once a minute and only after 10 metres of movement.
     */
    private static final long MIN_TIME_MS = 60 * 1000L;
    private static final float MIN_DISTANCE_M = 10f;
    private static GpsTracker instance;
    private LocationManager manager;
    private Location location;

    public static synchronized GpsTracker getInstance() {
        if (instance == null) {
            instance = new GpsTracker();
        }
        return instance;
    }

    public boolean isGpsAvailable(Context context) {
        // Either provider being enabled counts as available.
        return Utils.getInstance().checkGPS(context) || Utils.getInstance().isNetworkLocationEnabled(context);
    }

    /**
     * The newest fix, or null when there is none yet (or no location permission).
     */
    public Location getLocation(Context context) {
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        try {
            LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : providers) {
                // manager is null only on the first call and after stopTracking, so registration
                // happens once per tracking period; a provider disabled at that moment is not
                // registered later.
                if (manager == null && lm.isProviderEnabled(provider)) {
                    // Updates are delivered on the main looper, whatever thread calls getLocation.
                    lm.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                }
                // Last known fixes are merged on every call, so a call can return a newer fix
                // before any update arrives.
                onLocationChanged(lm.getLastKnownLocation(provider));
            }
            // Set only after both providers are handled; a SecurityException skips it, so the next
            // call tries to register again.
            manager = lm;
        } catch (SecurityException e) {
            BeaconLogger.logError("no location permission : " + e);
        }
        return location;
    }

    public double getLatitude() {
        // 0 when no fix has been recorded; this reads the stored fix and doesn't query the
        // providers.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void stopTracking() {
        if (manager != null) {
            manager.removeUpdates(this);
            manager = null;
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Equal times replace the stored fix, so in getLocation's loop a network fix wins over a
        // GPS fix with the same time.
        if (newLocation != null && (location == null || newLocation.getTime() >= location.getTime())) {
            location = newLocation;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
