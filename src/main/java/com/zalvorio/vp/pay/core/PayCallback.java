/*
 * A single result notification that a PayStarter delivers when its payment ends.
 */
package com.zalvorio.vp.pay.core;

/**
 * Outcome of a payment: errorCode 0 is paid and credited (billId is the server's bill), 12 a
 * failure of the store, any other code the server's.
 */
public interface PayCallback {
    void onResult(int errorCode, int billId);
}
