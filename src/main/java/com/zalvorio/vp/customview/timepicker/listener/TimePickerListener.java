package com.zalvorio.vp.customview.timepicker.listener;

import com.zalvorio.vp.customview.timepicker.TimePickerDialog;

/**
 * Hears the time picked in a TimePickerDialog, in milliseconds since the epoch.
 */
public interface TimePickerListener {
    void onTimeSet(TimePickerDialog dialog, long millSeconds);
}
