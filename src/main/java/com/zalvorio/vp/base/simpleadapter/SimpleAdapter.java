/*
 * A concrete quick adapter that binds nothing. convert leaves each row exactly as inflated from
 * layoutResId.
 */
package com.zalvorio.vp.base.simpleadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public SimpleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
