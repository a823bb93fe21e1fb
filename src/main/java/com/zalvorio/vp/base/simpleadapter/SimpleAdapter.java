package com.zalvorio.vp.base.simpleadapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

/**
 * Plain adapter whose convert step does nothing; rows show the layout as inflated.
 */
public class SimpleAdapter<T> extends a_2<T, b_2> {

    public SimpleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, T item) {
    }
}
