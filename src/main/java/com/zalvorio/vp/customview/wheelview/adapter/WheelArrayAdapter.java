/*
 * Supplies a wheel with its item count and item text from a fixed array. It also gives a centre
 * text size of 18 sp, converted to pixels once at construction.
 */
package com.zalvorio.vp.customview.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * The items of a WheelView, taken from an array; each shows as its String.valueOf text.
 */
public class WheelArrayAdapter<T> {

    private final T[] items;
    private final float textSize;

    public WheelArrayAdapter(Context context, T[] items) {
        this.items = items;
        // Converted with the display metrics current at construction and stored in a final field,
        // so the size is never recomputed.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index out of range gives null rather than throwing. So does any index when the array
        // is null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(items[index]);
    }

    /** Text size of the item at the centre, in pixels. */
    public float getTextSize() {
        return textSize;
    }
}
