/*
 * A started, unbound service that starts the location fix and then stops itself at once.
 */
package com.zalvorio.vp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvorio.vp.manager.GpsLocator;

/**
 * Started once the location permission is granted: takes one location fix for the game (see
 * GpsLocator.start) and stops; the fix completes on the locator's own.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GpsLocator.getInstance(this).start();
        // Passing startId stops the service only if no newer start request has arrived since.
        stopSelf(startId);
        // The system does not recreate the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
