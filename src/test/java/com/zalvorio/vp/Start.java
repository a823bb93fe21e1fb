package com.zalvorio.vp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command (README): runs the app under Robolectric from its manifest, writing target/screens/*.png. */
public class Start {
    @Test public void start() {
        for (String name : new String[] {"com.zalvorio.vp.module.TApplication", "com.zalvorio.vp.module.LaunchActivity"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("Start: " + name + " is not in the build yet (README, parts left out); stopping.");
                return;
            }
        }
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        assertTrue(result.wasSuccessful());
    }
}
