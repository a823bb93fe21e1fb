/*
 * A title bar with a centre title, a left icon or text, a right icon or text, and a message icon
 * with a count badge, all bound by id from view_msg_title_layout. initViews must run before
 * initListeners and before any public setter, since each of these dereferences the bound fields.
 * The setters mostly make a child visible and then set its content. The click setters ignore null,
 * so they can replace a listener but never remove one.
 */
package com.zalvorio.vp.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.IntentUtils;
import com.ruffian.library.RTextView;

/**
 * @description: 左边文字或图标和中间的标题
 */
public class MsgTitleView extends BaseView {
    TextView titleText;
    ImageView leftIcon;
    TextView leftText;
    RelativeLayout leftContainer;
    TextView rightText;
    ImageView rightIcon;
    FrameLayout rightContainer;


    ImageView leftIconAlt;
    ImageView msgIcon;

    RTextView msgText;
    FrameLayout msgContainer;
    RelativeLayout rootLayout;

    public MsgTitleView(Context context) {
        super(context);
    }

    public MsgTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_msg_title_layout;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_center);
        leftIcon = (ImageView) findViewById(R.id.iv_title_left);
        leftText = (TextView) findViewById(R.id.tv_title_left);
        leftContainer = (RelativeLayout) findViewById(R.id.rl_title_left);
        rightText = (TextView) findViewById(R.id.tv_title_right);
        rightIcon = (ImageView) findViewById(R.id.iv_out_community);
        rightContainer = (FrameLayout) findViewById(R.id.fl_title_right);

        leftIconAlt = (ImageView) findViewById(R.id.iv_left);
        msgIcon = (ImageView) findViewById(R.id.iv_msg);
        msgText = (RTextView) findViewById(R.id.tv_msg);
        msgContainer = (FrameLayout) findViewById(R.id.fl_msg);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);


    }

    @Override
    protected void initListeners() {

        // Until setRight2IvClickListener replaces it, this listener makes the message area
        // clickable with no effect.
        msgContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {

    }


    //右边显示消息的小图标
    public void setRightImage2(int resource) {
        // Shows the message icon with its count badge hidden; setMsgCount can show the badge
        // again.
        msgIcon.setBackgroundResource(resource);
        msgText.setVisibility(View.GONE);
        msgContainer.setVisibility(VISIBLE);
    }

    public void clearRightSection() {

    }


    //没有消息的时候隐藏右边的小图标
    public void hideMsg() {
        msgContainer.setVisibility(View.GONE);
    }

    //设置titlebar背景颜色
    public void setTitleBarTransparent() {
        // Resolves the transparent colour resource through the inherited context field.
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    public void setTitleBg(int resource) {
        // Expects a colour resource id, not a colour value; it is resolved through the resources
        // before being applied.
        rootLayout.setBackgroundColor(context.getResources().getColor(resource));
    }

    /**
     * 中间显示的内容
     *
     * @param title
     */
    public void setTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }


    public void setTitle(int title) {
        titleText.setVisibility(View.VISIBLE);
        // An int here is a string resource id, which TextView.setText resolves.
        titleText.setText(title);
    }


    //左边显示图片
    public void setLeftImage(int resource) {
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageResource(resource);
    }

    public void setLeftIv(int resource) {
        // Swaps the main left icon for the alternate one. Click handlers set by the other
        // left-side methods stay on leftIcon, which is now hidden.
        leftIcon.setVisibility(View.GONE);
        leftIconAlt.setVisibility(View.VISIBLE);
        leftIconAlt.setImageResource(resource);
    }

    //左边显示文案
    public void setLefText(String title) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(title);
    }

    public void setLefTextColor(int color) {
        // Unlike setRightTextColor, this takes a colour value directly.
        leftText.setTextColor(color);
    }


    //左边图标点击finish
    public void setLeftImageFinish(final Activity activity) {
        // Attaches the listener only if the icon is already visible at call time, so call
        // setLeftImage first; setLeftFinish does this itself.
        if (leftIcon.getVisibility() == View.VISIBLE) {
            leftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.finishActivity(activity);
                }
            });
        }
    }


    public void setRightImage(int resource) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageResource(resource);
    }

    public void hideRight() {
        // Hides the right icon and the message area together; rightText keeps its visibility.
        rightIcon.setVisibility(View.GONE);
        msgContainer.setVisibility(View.GONE);
    }

    public void showRight() {
        rightIcon.setVisibility(View.VISIBLE);
        msgContainer.setVisibility(View.VISIBLE);
    }

    public void setMsgIvVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        msgIcon.setVisibility(visibility);
    }

    public void setMsgTvVisibility(int visibility) {
        msgText.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightText(int text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightTxtClickListener(OnClickListener listener) {
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }


    public void setLeftImageClickListener(OnClickListener listener) {
        if (listener != null) {
            // Unlike setLeftIvClickListener, this also makes the left icon visible.
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setOnClickListener(listener);
        }
    }

    public void setRightTxtEable(boolean eable) {
        rightText.setEnabled(eable);
    }

    /**
     * 设置右边图标的监听
     *
     * @param listener
     */
    public void setRightIvClickListener(OnClickListener listener) {
        if (listener != null) {
            rightIcon.setOnClickListener(listener);
        }
    }


    public void setRight2IvClickListener(OnClickListener listener) {
        if (listener != null) {
            msgContainer.setOnClickListener(listener);
        }
    }


    public void setLeftFinish(final Activity activity) {
        leftIcon.setImageResource(R.mipmap.arrow_left_white);
        leftIcon.setVisibility(VISIBLE);
        setLeftImageFinish(activity);
    }

    public ImageView getRightIv() {
        return rightIcon;
    }

    public TextView getRightTv() {
        return rightText;
    }

    public void setLeftIvClickListener(OnClickListener listener) {
        if (listener != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    public void setMsgCount(int count) {
        // Zero and negative counts hide the badge, and both branches set the same icon. For a
        // count of 5 the badge reads "5".
        if (count <= 0) {
            msgText.setVisibility(View.GONE);
            msgIcon.setBackgroundResource(R.mipmap.icon_msg_unselector);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgIcon.setBackgroundResource(R.mipmap.icon_msg_unselector);
            msgText.setText("" + count);
        }
    }


    public void setRightTextColor(int color) {
        // Takes a colour resource id. The null check skips the call when initViews has not yet
        // bound the view.
        if (rightText != null) {
            rightText.setTextColor(context.getResources().getColor(color));
        }
    }
}
