/*
 * Keeps one MarqueeView, built with the application context when the class loads. The same view
 * and its message queue therefore outlive any dialog that shows it.
 */
package com.zalvorio.vp.customview.marquee;

import android.view.ViewGroup;

import com.zalvorio.vp.module.TApplication;

public class MarqueeHolder {
    private static MarqueeHolder instance = new MarqueeHolder();
    private MarqueeView marqueeView;

    public MarqueeHolder() {
        marqueeView = new MarqueeView(TApplication.appContext);
    }

    public static MarqueeHolder getInstance() {
        return instance;
    }

    public MarqueeView getMarqueeView() {
        ViewGroup parent = (ViewGroup) marqueeView.getParent();
        if (parent != null) {
            // This removes every child of the former parent, not only the marquee view.
            parent.removeAllViews();
        }
        return marqueeView;
    }

    /**
     * Queues text for the scroll thread, which picks it up after the messages already in the list.
     */
    public void addText(String text) {
        if (null != marqueeView) {
            marqueeView.setText(text);
        }
    }
    public void clearText() {
        if (null != marqueeView) {
            marqueeView.clearMessages();
        }
    }
}
