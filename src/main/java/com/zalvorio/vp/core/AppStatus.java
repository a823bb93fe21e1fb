/*
 * Lazily created singleton that reports the engine flags and hands out the application Context
 * kept in TApplication.
 */
package com.zalvorio.vp.core;

import android.content.Context;

import com.zalvorio.vp.module.TApplication;

/**
 * Whether the game engine is up (ready) and in front (active). Nothing sets these yet, so both
 * stay false and the inactivity timer follows the app's foreground state.
 */
public class AppStatus {

    private static AppStatus instance;

    private boolean ready = false;
    private boolean active = false;

    private AppStatus() {
    }

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized AppStatus getInstance() {
        if (instance == null) {
            instance = new AppStatus();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns the static TApplication.appContext, not a context held by this object.
     */
    public Context getContext() {
        return TApplication.appContext;
    }
}
