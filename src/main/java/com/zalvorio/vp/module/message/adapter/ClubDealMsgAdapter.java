/*
 * Binds club message rows whose layout comes from typeSupport's view type for each item, while the
 * header icon is chosen separately by the item's mstatus. convert first fills the date and icon
 * that every row shares. For types other than 1, 2 and 3 it then wires the swipe row's icon tap
 * and delete button, and last it fills the type-specific views in a switch. Row actions go to
 * outside listeners: deleteListener gets the position of a deleted row, and actionListener gets
 * agree and decline taps on type 11. Both are set after construction. Link taps open in-app
 * screens through IntentUtils with a Bundle of extras.
 */
package com.zalvorio.vp.module.message.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.ItemTypeSupport;
import com.zalvorio.vp.base.adapter.MultiTypeListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.message.activity.SystemHtmlActivity;
import com.zalvorio.vp.module.message.entity.ClubDealMsgBean;
import com.zalvorio.vp.utils.IntentUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * List of club messages whose layout and binding depend on the view type reported by typeSupport.
 */
public class ClubDealMsgAdapter extends MultiTypeListAdapter<ClubDealMsgBean> {

    /**
     * Receives the adapter position of a row whose delete button was tapped. The click handler
     * uses it directly, so it must be set through setDeleteListener before any swipe-type row can
     * be tapped.
     */
    protected MessageWalletAdapter.OnDeleteListener deleteListener;

    public ClubDealMsgAdapter(Activity context, List<ClubDealMsgBean> data, ItemTypeSupport<ClubDealMsgBean> typeSupport) {
        super(context, data, typeSupport);
    }

    /**
     * Shows msgTime in the same date view that bindMtime fills. Types 1 to 3 call it after
     * bindMtime, so for those rows msgTime replaces mtime.
     */
    private void bindMsgTime(ViewHolder holder, ClubDealMsgBean bean) {
        String msgTime = bean.getMsgTime();
        TextView tvMsgTime = holder.getView(R.id.tv_msg_date);
        if (TextUtils.isEmpty(msgTime)) {
            tvMsgTime.setVisibility(View.GONE);
        } else {
            tvMsgTime.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so a recycled row never shows the previous
        // item's date.
        tvMsgTime.setText(msgTime);
    }

    @Override
    @SuppressWarnings("all")
    public void convert(ViewHolder holder, ClubDealMsgBean bean) {
        // Runs for every row before the type switch, so every layout this adapter inflates needs a
        // tv_msg_date view.
        bindMtime(holder, bean);
        // The icon is picked by mstatus, not by view type. For mstatus values outside 0 to 14 and
        // 18 nothing is loaded, and the image view keeps whatever picture it already had.
        loadIcon(holder, bean);

        // 类型 1、2、3 以外的条目：绑定头像点击与删除
        if (typeSupport.getViewType(holder.getPosition(), bean) != 1
                && typeSupport.getViewType(holder.getPosition(), bean) != 2
                && typeSupport.getViewType(holder.getPosition(), bean) != 3) {
            // A recycled swipe row may come back with its menu still open, so quickClose resets it
            // before the row shows a new item.
            SwipeMenuLayout sm = holder.getView(R.id.sm);
            sm.quickClose();
            CircleImageView iv_header = holder.getView(R.id.iv_club_icon);
            // The listener captures this bean and is replaced on every bind, so it always refers
            // to the item now shown. onClubIconClick acts only for some mstatus values.
            iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClubIconClick(bean);
                }
            });
            holder.setOnClickListener2(R.id.fl_delet, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder's position as read when the tap happens, not a value
                    // captured during binding.
                    deleteListener.onDelete(holder.getPosition());
                }
            });
        }
        // 按类型绑定视图
        switch (typeSupport.getViewType(holder.getPosition(), bean)) {
            case 1:
                bindMsgTime(holder, bean);
                holder.setText(R.id.tv_msg_content, bean.getMsgContent());
                break;

            case 2:
                bindMsgTime(holder, bean);
                // A failed picture load falls back to default_cycle_img_bg. Tapping the picture
                // opens SystemHtmlActivity with htmlUrl as "url" and msgTitle as "title".
                String picUrl = bean.getPicUrl();
                RoundedImageView iv_msg = holder.getView(R.id.iv_msg);
                holder.setText(R.id.tv_msg_content, bean.getMsgTitle());
                Glide.with(activity).load(picUrl).error(R.mipmap.default_cycle_img_bg).into(iv_msg);
                iv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getHtmlUrl());
                        bundle.putString("title", bean.getMsgTitle());

                        IntentUtils.startActivity(activity, SystemHtmlActivity.class, bundle);
                    }
                });
                break;

            case 3:
                bindMsgTime(holder, bean);
                TextView tv_submit_info = holder.getView(R.id.tv_submit_info);
                RelativeLayout rl_upload = holder.getView(R.id.rl_upload);
                // A kycStatus of 1 hides the upload block, and any other value, including 0 and 2,
                // shows it. Both branches set visibility because rows are recycled.
                final int kycStatus = bean.getKycStatus();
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

            case 4:
                holder.setText(R.id.tv_req_title, bean.getMsgTitle());
                TextView tv_sng_submit_info = holder.getView(R.id.tv_submit_info);
                tv_sng_submit_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // MainActivity reads this extra's key and value exactly as written, so
                        // both strings must stay unchanged.
                        bundle.putString("inent_acitivity", "sngGameApplyActivity");
                        IntentUtils.startActivity(activity, MainActivity.class, bundle);
                    }
                });
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 15:
            case 16:
            case 17:
            case 18:
                // Types 6 to 10 and 15 to 18 share one binding: only the title goes into
                // tv_msg_content.
                holder.setText(R.id.tv_msg_content, bean.getMsgTitle());
                break;

            case 11:
                holder.setText(R.id.tv_req_title, bean.getMsgTitle());
                TextView tv_agree = holder.getView(R.id.tv_agree);
                TextView tv_decline = holder.getView(R.id.tv_decline);
                // Agree and decline both report to onItemClick2 with the tapped view and the
                // position. The listener tells the two apart by the view it receives.
                holder.setText(R.id.tv_msg, bean.getMessage());
                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onItemClick2(view, holder.getPosition());
                        }
                    }
                });
                tv_decline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onItemClick2(view, holder.getPosition());
                        }
                    }
                });
                break;
            case 14:
                holder.setText(R.id.tv_msg_content, bean.getMsgTitle());
                // This is the same iv_club_icon view that loadIcon filled. This load starts after
                // that one.
                ImageView iv_icon = holder.getView(R.id.iv_club_icon);
                ImageLoader.loadHeadImage(bean.getIcon(), iv_icon);
                break;

            case 5:
            case 12:
            case 13:
                // Types 5, 12 and 13 show a request that has already been handled.
                bindHandledState(holder, bean);
                break;
            // Any other view type, including 0, gets only the date, the icon and, outside types 1
            // to 3, the swipe wiring above.
            default:
        }
    }

    public void setDeleteListener(MessageWalletAdapter.OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Optional. While it is null, agree and decline taps on type 11 rows do nothing.
     */
    private OnItemClickListener actionListener;

    public void setActionListener(OnItemClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Applies the same show/hide rule as bindMsgTime but reads mtime. The text is always set, so a
     * hidden view carries no stale text.
     */
    private void bindMtime(ViewHolder holder, ClubDealMsgBean bean) {
        TextView tvMtime = holder.getView(R.id.tv_msg_date);
        String mtime = bean.getMtime();
        if (TextUtils.isEmpty(mtime)) {
            tvMtime.setVisibility(View.GONE);
        } else {
            tvMtime.setVisibility(View.VISIBLE);
        }
        tvMtime.setText(mtime);
    }

    /**
     * For mstatus 0 to 10 and 18, the club icon gicon is loaded with guilde_dufault as the error
     * image, but only when gicon is non-empty; an empty value leaves the earlier image in place.
     * For 11 to 14, icon is always loaded, and the error image follows gender: 0 gives
     * icon_default_male and any other value gives icon_default_femle.
     */
    private void loadIcon(ViewHolder holder, ClubDealMsgBean bean) {
        switch (bean.getMstatus()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 18:
                if (!TextUtils.isEmpty(bean.getGicon())) {
                    Glide.with(activity).load(bean.getGicon()).error(R.mipmap.guilde_dufault).into((ImageView) holder.getView(R.id.iv_club_icon));
                }
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                Glide.with(activity).load(bean.getIcon()).error(bean.getGender() == 0 ? R.mipmap.icon_default_male
                        : R.mipmap.icon_default_femle).into((ImageView) holder.getView(R.id.iv_club_icon));
                break;
            default:
        }
    }

    /**
     * Only mstatus 4, 5 and 7 to 10 open club details. Both case groups do the same thing, and 6
     * and every other value ignore the tap.
     */
    private void onClubIconClick(ClubDealMsgBean bean) {
        switch (bean.getMstatus()) {
            case 4:
            case 5:
                startClubDetails(bean);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                startClubDetails(bean);
                break;

            default:
                break;
        }
    }

    /**
     * Opens ClubDetailsActivity with the message's gid and "from" set to 1 as extras.
     */
    private void startClubDetails(ClubDealMsgBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", bean.getGid());
        bundle.putInt("from", 1);
        IntentUtils.startActivity(activity, ClubDetailsActivity.class, bundle);
    }

    /**
     * For all three states it writes the message and the conducted-by label. State 12 shows agreed
     * and makes the message and handled block visible. State 13 shows declined with both visible,
     * and state 5 shows declined with both hidden. Any other state would leave tv_state and
     * visibility as the recycled row had them, but convert calls this only for 5, 12 and 13.
     */
    private void bindHandledState(ViewHolder holder, ClubDealMsgBean bean) {
        // The view type, which also maps statuses 1 and 2 to 12 and 13.
        int state = typeSupport.getViewType(holder.getPosition(), bean);
        holder.setText(R.id.tv_msg, bean.getMessage());
        // The nickname is appended directly to the conducted_by string with no separator; a null
        // nickname appends "null".
        holder.setText(R.id.tv_operation_user, activity.getString(R.string.conducted_by) + bean.getDealnickname());
        if (state == 12) {
            holder.setText(R.id.tv_state, activity.getString(R.string.agreed));
            holder.getView(R.id.rl_handled).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
        } else if (state == 5) {
            holder.getView(R.id.tv_msg).setVisibility(View.GONE);
            holder.getView(R.id.rl_handled).setVisibility(View.GONE);
            holder.setText(R.id.tv_state, activity.getString(R.string.declined));
        } else if (state == 13) {
            holder.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_handled).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_state, activity.getString(R.string.declined));
        }
    }
}
