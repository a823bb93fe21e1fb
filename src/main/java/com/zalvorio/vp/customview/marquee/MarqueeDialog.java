/*
 * Floating dialog pinned to the top of the screen that hosts the shared MarqueeView from
 * MarqueeHolder. It has no dimming, and neither back nor an outside touch can cancel it.
 */
package com.zalvorio.vp.customview.marquee;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalvorio.vp.R;

public class MarqueeDialog extends FloatDialog {

    public MarqueeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_horse_race_lamp;
    }

    @Override
    protected void initView() {
        // getMarqueeView detaches the shared view from any former parent first, so adding it here
        // does not fail for a view that already has a parent.
        MarqueeView marqueeView = MarqueeHolder.getInstance().getMarqueeView();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.Marquee_layout);
        frameLayout.addView(marqueeView);
    }

    @Override
    protected void onConfigWindow(Window window) {
        super.onConfigWindow(window);
        // Not focusable and not touchable, so touches and key input reach the window behind while
        // text scrolls.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void showMarquee() {
        setNotCanceledOnTouchOutside()
                .setNotCancelable()
                .setGravity(Gravity.TOP)
                .setDimAmount(0F);
        // The isShowing check stops repeated calls from showing the dialog twice, while the
        // settings above are reapplied on each call.
        if (!isShowing()) {
            show();
        }
    }
}
