/*
 * Delivers a single int result to the caller through onResult.
 */
package com.zalvorio.vp.callback;

/**
 * int callback
 */
public interface IntCallback {

    void onResult(int value);
}
