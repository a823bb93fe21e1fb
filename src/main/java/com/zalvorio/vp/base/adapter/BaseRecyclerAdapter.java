package com.zalvorio.vp.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Item layout and data list pass straight to the parent adapter; subclasses only add helpers.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 得到res对应的颜色
     */
    public int getColor2(int colorRes) {
        // Uses the resources of the parent's mContext; the colour is resolved through the resource
        // lookup, not by theme.
        return mContext.getResources().getColor(colorRes);
    }
}
