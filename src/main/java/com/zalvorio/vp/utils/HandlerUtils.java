/*
 * Null-tolerant senders of handler messages; every overload ends in Message.obtain or
 * sendEmptyMessage.
 */
package com.zalvorio.vp.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Posts messages to a handler. The payload goes in msg.obj, which is where every receiver reads it.
 */
public class HandlerUtils {

    public static void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        // A null handler drops the message silently.
        if (handler == null) {
            return;
        }
        // Takes a pooled Message aimed at the handler and queues it; obj may be null.
        Message.obtain(handler, what, obj).sendToTarget();
    }

    public static void send(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    public static void send(Handler handler, int what, Object obj) {
        sendMessage(handler, what, obj);
    }

    public static void sendEmptyMessage(Handler handler, int what) {
        if (handler != null) {
            // Same effect as sendMessage with a null payload.
            handler.sendEmptyMessage(what);
        }
    }
}
