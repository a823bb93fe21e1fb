/*
 * Gets one device position plus an address line for it, and reports the result through a callback
 * that always runs on the main thread, even for failures found before any lookup starts.
 * requestLocation checks permission first, then takes the newest cached fix from any enabled
 * provider. Only when none exists does it subscribe to GPS or network updates, racing the first
 * fix against a 15-second timer. Every path ends either in resolve, which geocodes on a worker
 * thread, or in fail. start wires this into the game by passing the result to TexasAPI.
 */
package com.zalvorio.vp.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * One-shot device location through LocationManager (last known fix, else the first new one),
 * with the address from Geocoder. Results come back on the main thread.
 */
public class GpsLocator {

    public interface LocationCallback {
        /** code 0: located; -1: failed (errorMsg says why). */
        void onLocated(int code, double latitude, double longitude, String address, String errorMsg);
    }

    /**
     * Milliseconds the update subscription waits for a first fix before it unregisters and reports
     * a timeout.
     */
    private static final long TIMEOUT = 15000;

    private static GpsLocator instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GpsLocator(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // asked for it first.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; the first caller's
     * context is used and later contexts are ignored.
     */
    public static synchronized GpsLocator getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocator(context);
        }
        return instance;
    }

    /** Locates and hands the result to the game (TexasAPI location and GPS state: 1 located, 0 not). */
    public void start() {
        requestLocation(new LocationCallback() {
            @Override
            public void onLocated(int code, double latitude, double longitude, String address, String errorMsg) {
                if (code == 0) {
                    // setLocationInfo takes longitude before latitude, the reverse of the
                    // callback's order.
                    TexasAPI.setLocationInfo(longitude, latitude, address);
                    TexasAPI.setUserGPSState(1);
                } else {
                    TexasAPI.setUserGPSState(0);
                }
            }
        });
    }

    public void requestLocation(final LocationCallback callback) {
        // A null LocationManager is reported with the same message as a missing permission.
        if (locationManager == null || !hasPermission()) {
            fail(callback, "no location permission");
            return;
        }
        // A cached fix answers at once, without registering a listener or starting the timer.
        Location last = getLastKnown();
        if (last != null) {
            resolve(last, callback);
            return;
        }
        final String provider = pickProvider();
        if (provider == null) {
            fail(callback, "no location provider enabled");
            return;
        }
        final LocationListener listener = new LocationListener() {
            // Guards against a second delivery arriving before removeUpdates takes effect, so
            // resolve runs at most once from this listener.
            private boolean done = false;

            @Override
            public void onLocationChanged(Location location) {
                if (done) {
                    return;
                }
                done = true;
                locationManager.removeUpdates(this);
                // Cancels the pending timeout, which was posted with this listener as its token;
                // without this the caller would get a success followed by a timeout failure.
                mainHandler.removeCallbacksAndMessages(this);
                resolve(location, callback);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            // Updates arrive on the main looper with no minimum time or distance, so the first fix
            // the provider produces is delivered.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(callback, "no location permission");
            return;
        }
        // The listener is the token, so onLocationChanged can cancel exactly this timer;
        // uptimeMillis is the clock postAtTime measures against.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Unregistering first means a fix arriving after the timeout can no longer reach
                // resolve.
                locationManager.removeUpdates(listener);
                fail(callback, "location timeout");
            }
        }, listener, android.os.SystemClock.uptimeMillis() + TIMEOUT);
    }

    private boolean hasPermission() {
        // Either fine or coarse permission is enough to go on.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private String pickProvider() {
        // GPS is preferred whenever it is enabled and network is the fallback; no other provider
        // is subscribed to, although getLastKnown reads from every enabled one.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private Location getLastKnown() {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp: with a GPS fix at time 1000 and a
                // network fix at 2000, the network fix wins whatever its accuracy.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Looks the address up off the main thread, then reports on the main thread. */
    private void resolve(final Location location, final LocationCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // Stays empty when no geocoder exists, the lookup returns nothing or it throws;
                // the fix is still reported as a success.
                String address = "";
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> list = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address a = list.get(0);
                            StringBuilder sb = new StringBuilder();
                            // The index bound is inclusive, hence <=; lines are joined with no
                            // separator, and an index of -1 leaves the string empty.
                            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                                sb.append(a.getAddressLine(i));
                            }
                            address = sb.toString();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("GpsLocator", "geocode failed: " + e);
                }
                // Copied into a final local because the anonymous Runnable can capture only
                // effectively final variables.
                final String result = address;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocated(0, location.getLatitude(), location.getLongitude(), result, null);
                    }
                });
            }
        }.start();
    }

    private void fail(final LocationCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Failures carry zero coordinates and an empty address, so callers must branch on
                // code, not on the values.
                callback.onLocated(-1, 0, 0, "", msg);
            }
        });
    }
}
