/*
 * Callback for a wheel's selected index changing, carrying both the previous and the new index.
 */
package com.zalvorio.vp.customview.wheelview.listener;

import com.zalvorio.vp.customview.wheelview.WheelView;

/**
 * Hears the current item of a WheelView change. When it runs, wheel.getCurrentItem() already
 * returns newValue.
 */
public interface WheelChangeListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
