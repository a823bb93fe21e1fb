/*
 * A full overlay that shows a frame animation and swallows all touches while attached. Setup runs
 * in every constructor, so the animation starts as soon as the view is created.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvorio.vp.R;

public class LoadingView extends FrameLayout {
    private View rootView;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this FrameLayout and returns this
        // view itself.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_loading_layout, this);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImageView);
        // The image's background must be an animation-list drawable; any other kind fails this
        // cast during construction.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    /**
     * 拦截事件分发
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch, so neither the children nor
        // views behind the overlay receive any.
        return true;
    }
}
