/*
 * Shows a non-cancelable, centred reward dialog with bean and diamond counts in the IMPACT font. A
 * row whose count is zero is hidden. The @BindView fields are filled by the ButterKnife binding
 * before initView configures them. The confirm image forwards its click to the caller's listener
 * and then dismisses.
 */
package com.zalvorio.vp.customview.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.marquee.FloatDialog;

public class GiveDialog extends FloatDialog {

    @BindView(R.id.tv_give_bean)
    TextView mTvGiveBean;
    @BindView(R.id.give_bean)
    LinearLayout mGiveBean;
    @BindView(R.id.tv_give_diamond)
    TextView mTvGiveDiamond;
    @BindView(R.id.give_diamend)
    LinearLayout mGiveDiamend;
    @BindView(R.id.tv_give_yes)
    ImageView mTvGiveYes;

    private int beanCount;
    private int diamondCount;
    private View.OnClickListener clickListener;

    /**
     * The counts are kept until initView reads them to fill the text and decide row visibility.
     */
    public GiveDialog(Context context, int beanCount, int diamondCount, View.OnClickListener clickListener) {
        super(context);
        this.beanCount = beanCount;
        this.diamondCount = diamondCount;
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.give_dialog;
    }

    @Override
    protected void initView() {
        setNotCancelable();
        setNotCanceledOnTouchOutside();
        setGravity(Gravity.CENTER);
        mTvGiveYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, so the dialog, which cannot be
                // cancelled, stays open.
                if (null != clickListener) {
                    clickListener.onClick(v);
                    dismiss();
                }
            }
        });

        // Loads the typeface from the app assets each time initView runs. Typeface.createFromAsset
        // throws if the font file is not in assets.
        Typeface grandView = Typeface.createFromAsset(getContext().getAssets(), "fonts/IMPACT.TTF");
        mTvGiveBean.setTypeface(grandView);
        mTvGiveDiamond.setTypeface(grandView);
        // Example: a bean count of 0 and a diamond count of 5 hide the bean row and leave only the
        // diamond row.
        if (beanCount == 0) {
            mGiveBean.setVisibility(View.GONE);
        }
        if (diamondCount == 0) {
            mGiveDiamend.setVisibility(View.GONE);
        }
        // String concatenation turns each int into text. The text is set even for a hidden row.
        mTvGiveBean.setText("" + beanCount);
        mTvGiveDiamond.setText("" + diamondCount);

    }
}
