/*
 * Binds system message rows whose layout comes from typeSupport's view type for each item. Type 1
 * is plain text, type 2 is a picture that opens a web page, and type 3 is an identity-check notice
 * with an upload block. convert fills the date for every row first, then the type-specific views;
 * any other type gets only the date.
 */
package com.zalvorio.vp.module.message.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.ItemTypeSupport;
import com.zalvorio.vp.base.adapter.MultiTypeListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.message.activity.SystemHtmlActivity;
import com.zalvorio.vp.module.message.entity.SystemMsgBean;
import com.zalvorio.vp.utils.IntentUtils;

import java.util.List;

public class SystemMsgAdapter extends MultiTypeListAdapter<SystemMsgBean> {
    public SystemMsgAdapter(Activity context, List<SystemMsgBean> data, ItemTypeSupport<SystemMsgBean> typeSupport) {
        super(context, data, typeSupport);
    }

    @Override
    public void convert(ViewHolder holder, SystemMsgBean bean) {
        // Runs for every type, so each layout this adapter inflates needs a tv_msg_date view.
        bindMsgTime(holder, bean);
        // picUrl is read for every row but used only by type 2.
        String picUrl = bean.getPicUrl();
        switch (typeSupport.getViewType(holder.getPosition(), bean)) {
            case 1:
                holder.setText(R.id.tv_msg_content, bean.getMsgContent());
                break;

            case 2:
                RoundedImageView iv_msg = holder.getView(R.id.iv_msg);
                holder.setText(R.id.tv_msg_content, bean.getTitle());
                // A failed picture load falls back to default_cycle_img_bg. Tapping the picture
                // opens SystemHtmlActivity with htmlUrl as "url" and the item's title as "title".
                Glide.with(activity).load(picUrl).error(R.mipmap.default_cycle_img_bg).into(iv_msg);
                iv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getHtmlUrl());
                        bundle.putString("title", bean.getTitle());

                        IntentUtils.startActivity(activity, SystemHtmlActivity.class, bundle);
                    }
                });
                break;

            case 3:
                TextView tv_submit_info = holder.getView(R.id.tv_submit_info);
                RelativeLayout rl_upload = holder.getView(R.id.rl_upload);
                final int kycStatus = bean.getKycStatus();
                // A kycStatus of 1 hides the upload block, and any other value shows it. Both
                // branches set visibility so a recycled row does not keep the old state.
                if (kycStatus == 1) {
                    rl_upload.setVisibility(View.GONE);
                } else {
                    rl_upload.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_req_title, bean.getMsgContent());
                tv_submit_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (kycStatus) {
                            case 1:
                                break;

                            case 2:
                                break;

                        }

                    }
                });
                break;
        }
    }

    /**
     * Hides the date view when msgTime is null or empty and shows it otherwise. The text is always
     * set, so a recycled row never shows the previous item's date.
     */
    private void bindMsgTime(ViewHolder holder, SystemMsgBean bean) {
        String msgTime = bean.getMsgTime();
        TextView tvMtime = holder.getView(R.id.tv_msg_date);
        if (TextUtils.isEmpty(msgTime)) {
            tvMtime.setVisibility(View.GONE);
        } else {
            tvMtime.setVisibility(View.VISIBLE);
        }
        tvMtime.setText(msgTime);
    }
}
