/*
 * Presents a full-screen picker with a single wheel of strings, a title and cancel and confirm
 * buttons, shown at the bottom of the activity's decor view. A change listener on the wheel keeps
 * selectedIndex and selectedItem in step with the wheel and forwards each change to the picker
 * listener. setItems or setItemsAt loads the strings and the starting position. Confirm dismisses
 * the popup and then reports the stored selection to each listener that is set.
 */
package com.zalvorio.vp.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.wheelview.WheelView;
import com.zalvorio.vp.customview.wheelview.adapter.WheelArrayAdapter;
import com.zalvorio.vp.customview.wheelview.listener.WheelChangeListener;

public class WheelPopup extends PopupWindow implements View.OnClickListener {

    private WheelView wheelView;
    private View contentView;

    private String[] items;
    /**
     * firstIndex is only set by setItemsAt and is returned unchanged as the first argument of
     * OnPositionConfirmListener.onConfirm.
     */
    private int firstIndex = 0;
    private int selectedIndex = 0;
    private String selectedItem;

    private OnPickerListener pickerListener;
    private OnPositionConfirmListener confirmListener;
    private OnStringSelectListener itemListener;

    private TextView titleView;
    private Activity activity;

    /**
     * The popup is sized to the whole screen, and the activity is kept to find its decor view in
     * toggleShowing and to build the wheel adapters.
     */
    public WheelPopup(final Activity mContext) {
        activity = mContext;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.ios_wheel_view_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_animation);

        bindViews();
    }

    private void bindViews() {
        wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.confirm).setOnClickListener(this);

        wheelView.addChangingListener(new WheelChangeListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldPos, int newPos) {
                // These updates are what make confirm report the wheel's final position rather
                // than the default.
                selectedIndex = newPos;
                selectedItem = getItemAt(items, selectedIndex);
                if (pickerListener != null) {
                    pickerListener.onWheelChanged(wheel, oldPos, newPos);
                }
            }
        });
    }

    public void toggleShowing() {

        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Unlike setItemsAt, this leaves selectedIndex and firstIndex as they were, while selectedItem
     * is looked up from defaultIndex.
     */
    public void setItems(String[] items, int visibleItems, int defaultIndex) {
        wheelView.setViewAdapter(new WheelArrayAdapter<>(activity, items));
        wheelView.setCurrentItem(defaultIndex);
        wheelView.setVisibleItems(visibleItems);
        this.items = items;
        selectedItem = getItemAt(this.items, defaultIndex);
    }

    /**
     * Sets the confirm state directly from defaultIndex, so confirming without turning the wheel
     * reports firstIndex and defaultIndex.
     */
    public void setItemsAt(int firstIndex, String[] items, int visibleItems, int defaultIndex) {
        this.firstIndex = firstIndex;
        this.selectedIndex = defaultIndex;
        wheelView.setViewAdapter(new WheelArrayAdapter<>(activity, items));
        wheelView.setCurrentItem(defaultIndex);
        wheelView.setVisibleItems(visibleItems);
        this.items = items;
        selectedItem = getItemAt(this.items, defaultIndex);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPickerListener(OnPickerListener listener) {
        this.pickerListener = listener;
    }

    public void setConfirmListener(OnPositionConfirmListener listener) {
        this.confirmListener = listener;
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The popup is dismissed before any listener runs, and the listeners are then
                // called in the order picker, position, item.
                dismiss();
                if (pickerListener != null) {
                    pickerListener.onConfirm();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(firstIndex, selectedIndex);
                }
                if (itemListener != null) {
                    itemListener.onItemSelected(selectedItem, selectedIndex);
                }
                break;
        }
    }

    /**
     * Falls back rather than throwing: a null or empty array gives an empty string, and an index
     * outside the array gives the first item, so index 5 on three items returns items[0].
     */
    private String getItemAt(String[] items, int index) {
        if (items == null || items.length == 0) {
            return "";
        }
        return index <= items.length - 1 && index >= 0 ? items[index] : items[0];
    }

    public interface OnPickerListener {

        void onWheelChanged(WheelView wheel, int oldPos, int newPos);

        void onConfirm();
    }

    public interface OnPositionConfirmListener {
        void onConfirm(int firstIndex, int secondIndex);
    }

    public interface OnStringSelectListener {

        void onItemSelected(String item, int selectedIndex);
    }

}
