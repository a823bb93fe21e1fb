/*
 * Callback for marquee events, which MarqueeController sends with String text.
 */
package com.zalvorio.vp.customview.marquee;

public interface MarqueeListener<T> {
    void onText(T t);
    void onStop();
    void onStart();
}
