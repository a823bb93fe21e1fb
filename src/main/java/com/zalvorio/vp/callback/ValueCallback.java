/*
 * Delivers one result of any type T to the caller through onResult.
 */
package com.zalvorio.vp.callback;

/**
 * value callback
 */
public interface ValueCallback<T> {

    void onResult(T value);

}
