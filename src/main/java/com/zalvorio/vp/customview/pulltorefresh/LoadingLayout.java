package com.zalvorio.vp.customview.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvorio.vp.R;

/**
 * The strip shown above (or below) the list while it is pulled or refreshing: a small spinner
 * and a state label. Its visible height is set from outside; 0 hides it.
 */
class LoadingLayout extends LinearLayout {

    private final boolean fromStart;
    private final ProgressBar spinner;
    private final TextView label;
    /** Height at which a pull turns into "release to refresh", and the height while refreshing. */
    private final int contentHeight;

    LoadingLayout(Context context, boolean fromStart) {
        super(context);
        this.fromStart = fromStart;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        contentHeight = (int) (50 * density);

        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams((int) (20 * density), (int) (20 * density)));

        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setTextSize(13);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        addView(label, lp);
        showPull();
    }

    int getContentHeight() {
        return contentHeight;
    }

    /** Sets the visible height, keeping the layout params of whatever parent holds it. */
    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    void showPull() {
        spinner.setVisibility(View.GONE);
        label.setText(fromStart ? R.string.views_ptr_pull_down : R.string.views_ptr_pull_up);
    }

    void showRelease() {
        spinner.setVisibility(View.GONE);
        label.setText(fromStart ? R.string.views_ptr_release_down : R.string.views_ptr_release_up);
    }

    void showRefreshing() {
        spinner.setVisibility(View.VISIBLE);
        label.setText(R.string.views_ptr_loading);
    }
}
