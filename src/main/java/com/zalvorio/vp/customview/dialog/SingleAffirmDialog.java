/*
 * A centred, one-button confirmation dialog built on FloatDialog. Its title, body and button text
 * views are filled by the ButterKnife binding. setTexts shows the dialog and then replaces only
 * the texts given as non-empty, keeping the layout's defaults otherwise. The button calls the
 * callback with a null value and does not dismiss the dialog itself.
 */
package com.zalvorio.vp.customview.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.callback.ValueCallback;
import com.zalvorio.vp.customview.marquee.FloatDialog;

public class SingleAffirmDialog extends FloatDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_affirm)
    TextView mTvAffirm;
    private ValueCallback affirmCallback;

    /**
     * Returns this so the callback can be chained with construction before setTexts.
     */
    public SingleAffirmDialog setAffirmCallback(ValueCallback affirmCallback) {
        this.affirmCallback = affirmCallback;
        return this;
    }

    public SingleAffirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_singleaffirm;
    }

    @Override
    protected void initView() {
        setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.tv_affirm)
    public void onClick() {
        if (affirmCallback != null) {
            // Passes null as the result, so the callback only learns that the button was tapped.
            affirmCallback.onResult(null);
        }
    }

    public void setTexts(String title, String center, String affirm) {
        show();
        // A null or empty argument keeps the text already in the view.
        if (!TextUtils.isEmpty(title))
            mTvTitle.setText(title);
        if (!TextUtils.isEmpty(center))
            mTvCenter.setText(center);
        if (!TextUtils.isEmpty(affirm))
            mTvAffirm.setText(affirm);
    }
}
