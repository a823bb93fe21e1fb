/*
 * Binds banner entries to adapter_action rows of a BaseRecyclerAdapter. Each row loads the
 * banner's icon URL into iv_icon through ImageLoader, with lobby_banner passed as the default
 * image.
 */
package com.zalvorio.vp.module.club.adapter;

import android.widget.ImageView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.club.entity.ActionBean;

import java.util.List;

public class ActionBannerAdapter extends BaseRecyclerAdapter<ActionBean.BannersBean> {



    public ActionBannerAdapter(List<ActionBean.BannersBean> data) {
        super(R.layout.adapter_action,data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ActionBean.BannersBean bean) {

        ImageLoader.loadImage(bean.getIcon(), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.lobby_banner);

    }
}
