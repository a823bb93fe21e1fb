/*
 * Shows an exit-confirmation sheet that fills the screen width and wraps its content height,
 * anchored at the bottom of the given view's window. The caller's listener handles the exit
 * button, while the cancel button and any touch on the top view simply dismiss the popup.
 * toggleShowing alternates between showing and dismissing it.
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
import android.widget.PopupWindow;

import com.zalvorio.vp.R;
import com.ruffian.library.RTextView;

public class ExitPopup extends PopupWindow {

    private View rootView;
    private RTextView selectExitButton;
    private RTextView cancelButton;

    /**
     * Everything is wired here, so the popup can be shown again and again without rebuilding, and
     * the exit listener cannot be changed afterwards.
     */
    public ExitPopup(Activity context, View.OnClickListener listener) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.layout_select_exit, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_animation);

        selectExitButton = rootView.findViewById(R.id.btn_select_exit);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        View topView = rootView.findViewById(R.id.view_top);
        selectExitButton.setOnClickListener(listener);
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
                // Returns false so the touch is not consumed after dismissing.
                return false;
            }
        });
    }

    /**
     * The anchor view only supplies the window to show in, and the zero offsets put the sheet
     * flush against the bottom.
     */
    public void toggleShowing(View view) {

        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
