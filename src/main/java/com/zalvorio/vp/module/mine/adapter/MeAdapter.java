/*
 * Recycler adapter for MeBean rows; each row shows the bean's title text and uses its id as the
 * icon's image resource.
 */
package com.zalvorio.vp.module.mine.adapter;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.module.mine.entity.MeBean;

import java.util.List;

public class MeAdapter extends BaseRecyclerAdapter<MeBean> {


    public MeAdapter(int layoutResId, List<MeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MeBean item) {
        helper.setText(R.id.tv_title, item.getTile());
        // The id goes straight to setImageResource, so it must be a drawable resource id.
        helper.setImageResource(R.id.iv_icon, item.getId());
    }
}
