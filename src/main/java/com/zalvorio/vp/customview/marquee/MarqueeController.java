/*
 * Process-wide singleton that forwards marquee text and start and stop events to one registered
 * listener. Setting a listener replaces the previous one, and each call is silently dropped while
 * none is set.
 */
package com.zalvorio.vp.customview.marquee;

public class MarqueeController {
    private static MarqueeController instance;
    private MarqueeListener<String> listener;
    private MarqueeController() {
    }
    public static MarqueeController getInstance() {
        // Checks once without the lock for speed and again inside it, so only one instance is ever
        // created on first use.
        if (instance == null) {
            synchronized (MarqueeController.class) {
                if (instance == null) {
                    instance = new MarqueeController();
                }
            }
        }
        return instance;
    }

    public void setListener(MarqueeListener<String> listener) {
        this.listener = listener;
    }

    public void sendText(String text) {
        if (null != listener) {
            listener.onText(text);
        }
    }

    public void stop() {
        if (null != listener) {
            listener.onStop();
        }
    }

    public void start() {
        if (null != listener) {
            listener.onStart();
        }
    }
}
