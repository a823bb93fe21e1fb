/*
 * Callback that carries a result code, a path and a count in seconds.
 */
package com.zalvorio.game.iface;

/**
 * Answer of a native action that hands back a path and a number (a stopped voice recording and
 * its duration in seconds).
 */
public interface InterfaceStopRecord {
    void onComplete(int ret, String path, int duration);
}
