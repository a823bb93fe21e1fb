/*
 * Renders club member rows with section headers, a role badge, an avatar and a display name. With
 * mode 0, only row 0 shows the header view_1 with the invite text. With any other mode, row
 * titleIndex shows the members-list header, row 0 shows the invite header, and the row just above
 * titleIndex hides view_2. Taps on the give icon are reported through the adapter's child-click
 * callback.
 */
package com.zalvorio.vp.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {


    private String prefix;
    private String keyword;

    /**
     * This is the position of the members-list header row and is only read when mode is not 0.
     */
    private  int titleIndex = 0;
    private int mode = 0;

    public GroupMemberAdapter(List<GroupMemberBean> data) {
        super(R.layout.adapter_guild_give, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    @Override
    protected void convert(BaseViewHolder holder, GroupMemberBean bean) {

        if (mode != 0){
            // In this library, setGone(id, true) shows the view. Example with titleIndex 3: row 3
            // shows the members-list header and row 0 the invite header, while rows 1 and 2 hide
            // view_1 and show view_2. Row 2 then hides view_2 at the check below. If titleIndex is
            // 0, row 0 takes the members-list text because this branch is checked first.
            if (holder.getLayoutPosition() == titleIndex){
                holder.setGone(R.id.view_1,true);
                holder.setText(R.id.view_1,mContext.getResources().getString(R.string.club_members_list));
            }else if (holder.getLayoutPosition() == 0){
                holder.setGone(R.id.view_1,true);
                holder.setText(R.id.view_1,mContext.getResources().getString(R.string.club_intave_member));
            }else{
                holder.setGone(R.id.view_1,false);
                holder.setGone(R.id.view_2,true);
            }

            if (holder.getLayoutPosition() == (titleIndex-1)){
                holder.setGone(R.id.view_2,false);
            }
        }else{
            if (holder.getLayoutPosition() == 0){
                holder.setGone(R.id.view_1,true);
                holder.setText(R.id.view_1,mContext.getResources().getString(R.string.club_intave_member));
            }else{
                holder.setGone(R.id.view_1,false);
                holder.setGone(R.id.view_2,true);
            }

        }

        //群角色 0：普通成员 1：管理员 2：群主
            if (bean.getGrole() == 2) {
                holder.setGone(R.id.tv_member_role, true);
                holder.setGone(R.id.iv_give, false);
                holder.setImageResource(R.id.tv_member_role, R.mipmap.group_ower);
            } else if (bean.getGrole() == 1) {
                holder.setGone(R.id.iv_give, true);
                holder.setGone(R.id.tv_member_role, true);
                holder.setImageResource(R.id.tv_member_role, R.mipmap.grole_manager);
            } else {
                holder.setGone(R.id.iv_give, true);
                holder.setGone(R.id.tv_member_role, false);
            }

        ImageLoader.loadHeadImage(bean.getHeader(),(ImageView) holder.getView(R.id.iv_member_header));
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the row falls back
        // to the nickname.
        if (!TextUtils.isEmpty(bean.getGnick())){
            holder.setText(R.id.tv_nick_name, bean.getGnick());
        }else{
            holder.setText(R.id.tv_nick_name, bean.getNickname());
        }
        holder.addOnClickListener(R.id.iv_give);
    }
}
