package com.zalvorio.vp.customview.timepicker.data;

/**
 * Which wheels a TimePickerDialog shows.
 */
public enum TimePickerType {
    /** Month, day, hour and minute. */
    MONTH_DAY_HOUR_MIN
}
