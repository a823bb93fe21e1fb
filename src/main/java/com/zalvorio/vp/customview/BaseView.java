/*
 * FrameLayout base that builds a view from a layout resource in a fixed order: attributes,
 * inflation into contentView, view hooks, listener hooks, then initData.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the compound title views: reads attributes, inflates getContentViewId() into itself,
 * then runs the init hooks. Subclasses use either hook pair (initView/initListener or
 * initViews/initListeners); both are called.
 */
public abstract class BaseView extends FrameLayout {

    protected Context context;
    protected View contentView;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        // Inflating with this as parent, but not attached, applies the layout root's layout
        // params, which addView then keeps.
        contentView = LayoutInflater.from(context).inflate(getContentViewId(), this, false);
        addView(contentView);
        // These hooks run inside the superclass constructor, before a subclass's field
        // initializers. A field with an initializer is reset to it afterwards, so values set here
        // must go in fields without one.
        initView();
        initViews();
        initListener();
        initListeners();
        initData();
    }

    protected abstract void initAttrs(Context context, AttributeSet attrs);

    protected abstract int getContentViewId();

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }
}
