package com.zalvorio.vp.base.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

/**
 * Item layout and data list pass straight to the parent adapter; subclasses only add helpers.
 */
public abstract class BaseRecyclerAdapter<T> extends a_2<T, b_2> {
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 得到res对应的颜色
     */
    public int getColor2(int colorRes) {
        // Uses the resources of the parent's field b; the colour is resolved through the resource
        // lookup, not by theme.
        return b.getResources().getColor(colorRes);
    }
}
