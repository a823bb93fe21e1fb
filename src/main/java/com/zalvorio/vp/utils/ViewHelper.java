/*
 * Gathers view helpers behind a lazily created singleton: a length limiter for an EditText used
 * together with a TextWatcher, builders and fillers for an empty-state view chosen by an int code
 * or a PullToRefreshBase.EmptyType, and setters that color text by its content. Both
 * createEmptyView variants inflate empty_layout from the activity that ActivityStack reports on
 * top, so a live top activity is required. showEmptyView and the EmptyType createEmptyView share
 * setEmptyContent for the image and text choice.
 */
package com.zalvorio.vp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.TApplication;
import com.ruffian.library.RTextView;

public class ViewHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ViewHelper instance = null;
    
    public static ViewHelper getInstance() {
        if (instance == null) {
            synchronized (ViewHelper.class) {
                if (instance == null) {
                    instance = new ViewHelper();
                }
            }
        }
        return instance;
    }

    public void limitTextLength(TextWatcher textWatcher, EditText edit, TextView mTvNum, Editable editable, int MAX_LENGTH) {
        int selectionStart = edit.getSelectionStart();
        int selectionEnd = edit.getSelectionEnd();
        // textWatcher is detached while the text changes and re-attached at the end, so the
        // setText below does not call it again.
        edit.removeTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(editable)) {
            // Each pass removes the character before the cursor while
            // CommonUtils.getWeightedLength exceeds MAX_LENGTH / 2 in integer division, e.g. 10
            // for 21, shows a toast and stops at cursor 0; with a selection, every pass removes
            // the selection width plus one.
            while(selectionStart > 0 && CommonUtils.getWeightedLength(editable.toString()) > MAX_LENGTH / 2) {
                editable.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
                ToastUtils.showToastResource(TApplication.appContext, R.string.input_full);
            }
            edit.setText(editable);
            // The cursor returns to where deletion stopped.
            edit.setSelection(selectionStart);
            if (mTvNum != null) {
                // The counter shows CommonUtils.getDisplayLength over MAX_LENGTH, e.g. "12/40".
                mTvNum.setText(CommonUtils.getDisplayLength(editable.toString()) + "/" + MAX_LENGTH);
            }
        } else {
            if (mTvNum != null) {
                mTvNum.setText("0/" + MAX_LENGTH);
            }
        }
        edit.addTextChangedListener(textWatcher);
    }


    public View createEmptyView(int emptyType) {
        View emptyView = LayoutInflater.from(ActivityStack.getInstance()
                .getTopActivity()).inflate(R.layout.empty_layout, null);
        TextView tvTip = ((TextView) emptyView.findViewById(R.id.tv_tip));
        ImageView ivTip = ((ImageView) emptyView.findViewById(R.id.iv_tip));
        // Codes 1 and 2 both show the no-data image and text; any other code leaves the layout as
        // inflated.
        switch (emptyType) {
            case 0://网络异常
                ivTip.setImageResource(R.mipmap.bg_empty_no_network);
                tvTip.setText(R.string.empty_no_network);
                break;
            case 1://没数据
                ivTip.setImageResource(R.mipmap.bg_no_result_search);
                tvTip.setText(R.string.empty_no_data);
                break;
            case 2:
                ivTip.setImageResource(R.mipmap.bg_no_result_search);
                tvTip.setText(R.string.empty_no_data);
                break;
            case 3://没有统计记录
                ivTip.setImageResource(R.mipmap.bg_empty_no_stats);
                tvTip.setText(R.string.cashier_not_record);
                break;
            case 4://暂无消息
                ivTip.setImageResource(R.mipmap.bg_empty_no_message);
                tvTip.setText(R.string.empty_no_message);
                break;
        }
        return emptyView;
    }

    public View createEmptyView(PullToRefreshBase.EmptyType empty) {
        View emptyView = LayoutInflater.from(ActivityStack.getInstance()
                .getTopActivity()).inflate(R.layout.empty_layout, null);
        TextView tvTip = ((TextView) emptyView.findViewById(R.id.tv_tip));
        ImageView ivTip = ((ImageView) emptyView.findViewById(R.id.iv_tip));
        setEmptyContent(empty, tvTip, ivTip);
        return emptyView;
    }

    /**
     * Does nothing when layout_empty is null; otherwise tvTip and ivTip must be non-null.
     */
    public void showEmptyView(RelativeLayout layout_empty,TextView tvTip , ImageView ivTip , PullToRefreshBase.EmptyType empty) {
        if (layout_empty != null) {
            layout_empty.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.VISIBLE);
            setEmptyContent(empty, tvTip, ivTip);
        }
    }

    private void setEmptyContent(PullToRefreshBase.EmptyType empty , TextView tvTip , ImageView ivTip){
        // Switching on a null EmptyType throws NullPointerException; a type not listed leaves both
        // views unchanged.
        switch (empty) {
            case TYPE_N0_NETWORK://网络异常
                ivTip.setImageResource(R.mipmap.bg_empty_no_network);
                tvTip.setText(R.string.empty_no_network);
                break;
            case TYPE_N0_TABLE://没有赛程
                ivTip.setImageResource(R.mipmap.bg_no_result_search);
                tvTip.setText(R.string.empty_no_round);
                break;
            case TYPE_N0_DATA://没数据
                ivTip.setImageResource(R.mipmap.bg_no_result_search);
                tvTip.setText(R.string.empty_no_data);
                break;
            case TYPE_N0_STATS://没有统计记录
                ivTip.setImageResource(R.mipmap.bg_empty_no_stats);
                tvTip.setText(R.string.cashier_not_record);
                break;
            case TYPE_N0_MESSAGE://暂无消息
                ivTip.setImageResource(R.mipmap.bg_empty_no_message);
                tvTip.setText(R.string.empty_no_message);
                break;
        }
    }
    /*
    设置文字变色
     */
    public void setColoredText(Context context, RTextView textView, String clubName) {
        // Text containing '+' anywhere gets the lose color, exactly "0" gets draw, and everything
        // else, such as "-3" or "", gets win.
        textView.setText(clubName);
        if (clubName.contains("+")) {
            textView.setTextColor(context.getResources().getColor(R.color.lose));
        }else if (clubName.equals("0")){
            textView.setTextColor(context.getResources().getColor(R.color.draw));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.win));
        }
    }
    /**
     * Same coloring rule as the RTextView overload, for a plain TextView.
     */
    public void setColoredText(Context context, TextView textView, String clubName) {
        textView.setText(clubName);
        if (clubName.contains("+")) {
            textView.setTextColor(context.getResources().getColor(R.color.lose));
        }else if (clubName.equals("0")){
            textView.setTextColor(context.getResources().getColor(R.color.draw));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.win));
        }
    }

    /**
     * Unlike setColoredText, "0" gets main_text_blue, only text containing '-' gets win, and text
     * matching none of the cases, such as "5", keeps whatever color the view already had.
     */
    public void setTrendText(Context context, TextView textView, String clubName) {
        textView.setText(clubName);
        if (clubName.contains("+")) {
            textView.setTextColor(context.getResources().getColor(R.color.lose));
        }else if (clubName.equals("0")){
            textView.setTextColor(context.getResources().getColor(R.color.main_text_blue));
        } else if (clubName.contains("-")){
            textView.setTextColor(context.getResources().getColor(R.color.win));
        }
    }
}
