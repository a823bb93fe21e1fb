/*
 * Forwards every received broadcast to an IabBroadcastListener without reading the intent; while
 * no listener is set, a broadcast does nothing.
 */
package com.zalvorio.vp.pay.unity_googlepay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        public void onBroadcastReceived();
    }

    private IabBroadcastListener listener;

    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}
