/*
 * Shows a small popup with delete and paste actions next to a chat view. toggleBelow alternately
 * shows and dismisses it, and hidePaste can drop the paste action before it is shown.
 */
package com.zalvorio.vp.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.AppUtils;

public class ChatDeletePopup extends PopupWindow {

    private TextView deleteText;
    private TextView pasteText;
    private View contentView;
    private int offsetY;

    public ChatDeletePopup(Context context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.chat_delete_pop_layouy, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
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
        deleteText = (TextView) contentView.findViewById(R.id.txt_chat_delete);
        pasteText = (TextView) contentView.findViewById(R.id.txt_chat_paste);

        // Both actions share the caller's listener, so the listener has to tell them apart by
        // view, for instance by R.id.txt_chat_delete and R.id.txt_chat_paste.
        deleteText.setOnClickListener(listener);
        pasteText.setOnClickListener(listener);
        // 39 dp converted through AppUtils.dipToPx; toggleBelow uses it as extra upward lift.
        offsetY = AppUtils.dipToPx(context, 39f);
    }

    /**
     * Call before showing: GONE removes paste from the layout, and the WRAP_CONTENT window then
     * fits the delete action alone.
     */
    public void hidePaste() {
        pasteText.setVisibility(View.GONE);
    }

    public void toggleBelow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int height = anchor.getHeight();
        int width = anchor.getWidth();
        if (!this.isShowing()) {
            // showAsDropDown puts the popup's top at the anchor's bottom plus the y offset.
            // Subtracting the anchor height and offsetY lifts the top to offsetY above the
            // anchor's top. For example, a height of 120 px and an offsetY of 78 px give an offset
            // of -198.
            showAsDropDown(anchor, 0, (0 - height - offsetY));
        } else {
            this.dismiss();
        }

    }
}
