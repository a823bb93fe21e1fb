// Stand-in for codbking PickTime's DatePickDialog (not served by Maven Central)
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog with year / month (and, except for TYPE_YM, day / hour / minute) wheels. The sure button
 * hands the picked date to the OnSureLisener; every wheel change goes to the OnChangeLisener.
 */
public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private DateType type = DateType.TYPE_ALL;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private final Calendar calendar = Calendar.getInstance();

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years offered: this many before and after the current year. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * Lays out plain NumberPicker wheels with cancel and OK buttons. The library dialog also has
     * setMessageFormat, which adds a text line showing the picked date. This stub has no such
     * method or line, so only the wheels show the choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        int year = calendar.get(Calendar.YEAR);
        boolean hasDate = type != DateType.TYPE_HM;
        boolean hasDay = hasDate && type != DateType.TYPE_YM;
        boolean hasHour = type == DateType.TYPE_ALL || type == DateType.TYPE_YMDHM || type == DateType.TYPE_YMDH || type == DateType.TYPE_HM;
        boolean hasMinute = hasHour && type != DateType.TYPE_YMDH;
        if (hasDate) {
            yearPicker = addWheel(wheels, year - yearLimit, year + yearLimit, year);
            monthPicker = addWheel(wheels, 1, 12, calendar.get(Calendar.MONTH) + 1);
        }
        if (hasDay) {
            dayPicker = addWheel(wheels, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (hasHour) {
            hourPicker = addWheel(wheels, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        }
        if (hasMinute) {
            minutePicker = addWheel(wheels, 0, 59, calendar.get(Calendar.MINUTE));
        }
        if (!hasDay) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (!hasHour) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (!hasMinute) {
            calendar.set(Calendar.MINUTE, 0);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        parent.addView(picker);
        return picker;
    }

    private void onWheelChanged() {
        if (yearPicker != null) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, yearPicker.getValue());
            calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        }
        if (dayPicker != null) {
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMaxValue(maxDay);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        }
        if (hourPicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        }
        if (minutePicker != null) {
            calendar.set(Calendar.MINUTE, minutePicker.getValue());
        }
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getSelectDate());
        }
    }

    /** The date the wheels show now. */
    public Date getSelectDate() {
        return calendar.getTime();
    }
}
