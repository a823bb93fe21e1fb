/*
 * Builds a bottom action sheet as a full-screen PopupWindow from an inflated layout, with one or
 * two action buttons and a cancel button. The caller's click listener is attached to both action
 * buttons, while cancel and touches on the top view dismiss the sheet directly. toggleShowing
 * either shows the sheet at the bottom of the anchor's window, first applying app-wide system UI
 * flags to its root view, or dismisses it if it is already visible.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.AppUtils;

public class ActionSheetPopup extends PopupWindow {

    private View rootView;
    private Button firstButton;
    private Button secondButton;
    private Button cancelButton;


    /**
     * flag must be non-null: "1" shows the second button, and any other value hides it so only the
     * first button and cancel remain.
     */
    public ActionSheetPopup(Activity context, View.OnClickListener listener, String flag) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.view_pop_layout, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_animation);

        firstButton = rootView.findViewById(R.id.btn_first);
        secondButton = rootView.findViewById(R.id.btn_second);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        View topView = rootView.findViewById(R.id.view_top);
        if (flag.equals("1")) {
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }

        // One listener serves both action buttons, so it has to tell them apart by the clicked
        // view.
        firstButton.setOnClickListener(listener);
        secondButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed after the sheet is dismissed.
                return false;
            }
        });
    }


    public void setFirstText(String firstText) {
        firstButton.setText(firstText);
    }


    public void setFirstTextRes(int resId) {
        firstButton.setText(resId);
    }

    public void toggleShowing(View view) {

        if (!isShowing()) {
            // The flags are set on the root view just before each show, so they are reapplied
            // every time the sheet opens.
            int visibility = AppUtils.getSystemUiFlags();
            rootView.setSystemUiVisibility(visibility);
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
