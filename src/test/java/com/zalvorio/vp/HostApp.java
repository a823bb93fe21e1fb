/*
 * Subclasses the app's TApplication only to replace onTerminate with an empty method, leaving all
 * other behaviour inherited.
 */
package com.zalvorio.vp;

import com.zalvorio.vp.module.TApplication;

/**
 * TApplication as the tests host it. Android never calls Application.onTerminate on a device, but
 * Robolectric does after each test, and TApplication's ends the JVM there; everything else is the app's own.
 */
public class HostApp extends TApplication {
    @Override
    public void onTerminate() {
    }
}
