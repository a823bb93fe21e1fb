/*
 * Shows a wrap-content reward popup, measured up front so that showBelow can right-align it under
 * an anchor. showBelow also toggles between showing and dismissing.
 */
package com.zalvorio.vp.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;

public class GameRewardPopup extends PopupWindow {
    private View contentView;

    public GameRewardPopup(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_gamereward, null);
        // Measuring before showing makes getMeasuredWidth usable in showBelow. The specs come from
        // the window's width and height as they stand at this point, before the WRAP_CONTENT
        // setters below run.
        contentView.measure(toMeasureSpec(getWidth()),toMeasureSpec(getHeight()));
        setContentView(contentView);

        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private static int toMeasureSpec(int size){
        // -2 is the value of WRAP_CONTENT and is measured UNSPECIFIED, so the content takes its
        // natural size; any other size is measured EXACTLY.
        int mode = -2 == size? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    public void showBelow(View view){
        // The offset is the anchor width minus the content width, which lines up the two right
        // edges: a 300 px popup under a 100 px anchor gets -200. The popup sits 10 px below the
        // anchor.
        int xLocation = -contentView.getMeasuredWidth() + view.getMeasuredWidth();
        if (!this.isShowing()) {
            showAsDropDown(view, xLocation, 10, Gravity.START);
        } else {
            this.dismiss();
        }
    }
}
