/*
 * A RelativeLayout that appends a thin divider along its bottom edge once its XML children are
 * inflated, and lets callers show or hide that line.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.AppUtils;

public class UnderLineRelativeLayout extends RelativeLayout {

    private View dividerView;
    private Context context;

    public UnderLineRelativeLayout(Context context) {
        this(context, null);
    }

    public UnderLineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Added after inflation, the divider becomes the last child, so it draws over the XML
        // children; ALIGN_PARENT_BOTTOM pins it to the bottom. Its height comes from
        // AppUtils.dipToPx with 0.5f.
        super.onFinishInflate();

        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.divide_line));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 0.5f));
        params.addRule(ALIGN_PARENT_BOTTOM);
        dividerView.setLayoutParams(params);

        addView(dividerView);
    }

    /**
     * dividerView exists only after onFinishInflate, so on a layout built in code and never
     * inflated this call meets a null field. GONE also removes the line from layout.
     */
    public void setLineVisible(boolean visibale) {
        dividerView.setVisibility(visibale ? VISIBLE : GONE);
    }
}
