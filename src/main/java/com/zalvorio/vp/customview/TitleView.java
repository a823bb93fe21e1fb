/*
 * Fills the left, center and right slots of a title bar on demand; most content setters also
 * switch their slot to VISIBLE. initView binds the slot views from contentView, which is inherited
 * from BaseView, for the layout returned by getContentViewId. Every setter dereferences those
 * bound fields, so none works before initView has run. The listener setters only attach handlers,
 * except setLeftImageClickListener, which also shows the icon.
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

public class TitleView extends BaseView {

    private RelativeLayout rootLayout;
    private RelativeLayout leftLayout;
    private FrameLayout rightLayout;

    private TextView leftText;
    private ImageView leftImage;
    private TextView centerText;
    private TextView rightText;
    private ImageView rightImage;
    private ImageView leftTwoImage;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom attributes are read; initListener and initData below are empty as well.
     */
    @Override
    protected void initAttrs(Context context, AttributeSet attrs) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.title_layout;
    }

    @Override
    protected void initView() {
        leftLayout = (RelativeLayout) contentView.findViewById(R.id.rl_title_left);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl_title_root);
        leftText = (TextView) contentView.findViewById(R.id.txt_title_left);
        leftImage = (ImageView) contentView.findViewById(R.id.iv_title_left);
        leftTwoImage = (ImageView) contentView.findViewById(R.id.iv_title_left_two);
        centerText = (TextView) contentView.findViewById(R.id.txt_title_center);
        rightLayout = (FrameLayout) contentView.findViewById(R.id.fl_title_right);
        rightImage = (ImageView) contentView.findViewById(R.id.iv_out_community);
        rightText = (TextView) contentView.findViewById(R.id.txt_title_right);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    public void setTitle(String name) {
        centerText.setVisibility(VISIBLE);
        centerText.setText(name);
    }

    /**
     * Shows the second left icon and finishes the activity directly with finish() on tap, whereas
     * setLeftImageFinish goes through IntentUtils.
     */
    public void setLeftTwoClose(final Activity activity) {
        leftTwoImage.setVisibility(VISIBLE);
        leftTwoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public void setTitle(int resid) {
        centerText.setVisibility(VISIBLE);
        centerText.setText(resid);
    }

    public void setLeftImage(int resid) {
        leftImage.setVisibility(VISIBLE);
        leftImage.setImageResource(resid);
    }

    /**
     * Changes only the text; unlike the other text setters, it leaves leftText's visibility as it
     * is.
     */
    public void setLefText(String name) {
        leftText.setText(name);
    }

    public void setLefTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * Attaches the finish handler only if leftImage is already VISIBLE; otherwise the call does
     * nothing. Call setLeftImage or setLeftImageClickListener first, or use setLeftFinish, which
     * shows the icon before delegating here.
     */
    public void setLeftImageFinish(final Activity activity) {
        if (leftImage.getVisibility() == View.VISIBLE) {
            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.finishActivity(activity);
                }
            });
        }
    }

    public void setRightImage(int resid) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resid);
    }

    public void setRightText(String rightMsg) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(rightMsg);
    }

    public void setRightText(int id) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(id);
    }

    /**
     * A null listener is ignored, so this cannot clear a listener already set; the other listener
     * setters below behave the same way.
     */
    public void setRightTxtClickListener(OnClickListener listener) {
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }

    /**
     * Unlike setLeftIvClickListener, this also makes leftImage visible.
     */
    public void setLeftImageClickListener(OnClickListener l) {
        if (l != null) {
            leftImage.setVisibility(VISIBLE);
            leftImage.setOnClickListener(l);
        }
    }

    public void setRightTxtEable(boolean enable) {
        rightText.setEnabled(enable);
    }

    public void setRightIvClickListener(OnClickListener l) {
        if (l != null) {
            rightImage.setOnClickListener(l);
        }
    }

    /**
     * Setting VISIBLE first is what lets the visibility check in setLeftImageFinish pass.
     */
    public void setLeftFinish(final Activity activity) {
        leftImage.setVisibility(VISIBLE);
        setLeftImageFinish(activity);
    }

    /**
     * These getters expose the right-hand views so callers can change properties that have no
     * setter here.
     */
    public ImageView getRightIv() {
        return rightImage;
    }

    public TextView getRightTv() {
        return rightText;
    }

    public void setLeftIvClickListener(OnClickListener l) {
        if (l != null) {
            leftImage.setOnClickListener(l);
        }
    }
}
