/*
 * Shows a bottom sheet with one tappable row per string in the given array, plus a cancel button
 * and a top area that dismisses it. The constructor inflates the sheet, adds the rows through
 * populateItems, then configures the window in setupPopup. A row tap reports its index and text to
 * the item listener. If toggleShowing was given a callback, the callback also fires, the current
 * AppActivity context is finished and removed from ActivityStack, and the popup is dismissed.
 * Without that callback, a row tap only notifies the listener and the sheet stays open.
 */
package com.zalvorio.vp.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;
import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.manager.ActivityStack;
import com.ruffian.library.RTextView;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class ListSelectPopup extends PopupWindow {

    private Context context;
    private OnListItemSelectedListener itemListener;
    private ValueCallback dismissListener;

    public ListSelectPopup(Context context, String[] array, OnListItemSelectedListener listener) {
        this.context = context;
        this.itemListener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_select_list_pop_layout, null);

        // Arrays.asList wraps the array without copying, so the text reported on a click is read
        // from the caller's array at that moment.
        List<String> items = Arrays.asList(array);
        populateItems(rootView, items);
        setupPopup(rootView);
    }

    private void setupPopup(View rootView) {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.pop_animation);
    }

    private void populateItems(View rootView, List<String> items) {
        LinearLayout itemsLayout = rootView.findViewById(R.id.rl_select_layout);
        RTextView cancelButton = rootView.findViewById(R.id.btn_cancel);
        View transparentView = rootView.findViewById(R.id.view_top);

        for (int i = 0; i < items.size(); i++) {
            // The click listener captures a final copy of the loop index, so row 0 reports index 0
            // and row 2 reports index 2.
            final int index = i;
            // Inflating with the parent but attachToRoot false gives the row LinearLayout params,
            // and addView below attaches it.
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_select_list_pop_item_layout, itemsLayout, false);
            RTextView itemText = itemView.findViewById(R.id.list_pop_item_text);
            itemText.setText(items.get(i));
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null item listener, a row tap does nothing, not even dismiss.
                    if (itemListener != null) {
                        itemListener.onItemSelected(index, items.get(index));
                        if (dismissListener != null) {
                            dismissListener.onResult(null);
                            finishActivity();
                        }
                    }
                }
            });
            itemsLayout.addView(itemView);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        transparentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }


    public void toggleShowing(View view, ValueCallback callback) {

        if (!isShowing()) {
            // The callback is only replaced when showing, so a dismissing call keeps the previous
            // one.
            dismissListener = callback;
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }


    public ValueCallback getDismissListener() {
        return dismissListener;
    }

    /**
     * Finishes whatever Activity AppActivity.getContext returns and skips that step if it is null,
     * then dismisses the popup in either case.
     */
    private void finishActivity() {
        Activity activity = (Activity)AppActivity.getContext();
        if (activity != null) {
            activity.finish();
            ActivityStack.getInstance().removeActivity(activity);
        }
        dismiss();
    }


    public interface OnListItemSelectedListener {
        void onItemSelected(int index, String selectedItem);
    }
}
