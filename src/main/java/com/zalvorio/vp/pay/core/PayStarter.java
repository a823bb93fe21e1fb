/*
 * Each subclass implements one payment method; the caller supplies the activity, the order and the
 * result receiver.
 */
package com.zalvorio.vp.pay.core;

import android.app.Activity;

/**
 * Starts a payment for an order; the outcome comes back through the callback.
 */
public abstract class PayStarter {

    public abstract void start(Activity activity, PayOrder order, PayCallback callback);
}
