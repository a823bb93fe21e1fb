/*
 * Callback that answers a native action to the game; ret 0 means success.
 */
package com.zalvorio.game.iface;

/**
 * Answer of a native action the game asked for: ret 0 is success.
 */
public interface InterfaceCallBack {
    void onComplete(int ret, String value);
}
