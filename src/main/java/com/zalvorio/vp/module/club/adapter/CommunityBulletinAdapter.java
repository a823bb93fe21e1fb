/*
 * Binds bulletin titles and contents into rows. In mode 2 a swipe reveals a delete button, which
 * reports the bulletin and its current row position to a registered listener.
 */
package com.zalvorio.vp.module.club.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvorio.vp.R;
import com.zalvorio.vp.module.club.entity.CommunityBulletinBean;

import java.util.List;

public class CommunityBulletinAdapter extends BaseQuickAdapter<CommunityBulletinBean, BaseViewHolder> {
    /**
     * Defaults to 0. It must be set before rows are bound, because convert reads it on every bind.
     */
    private int mode;
    public OnDeleteClickListener deleteListener;

    public CommunityBulletinAdapter(List<CommunityBulletinBean> data) {
        super(R.layout.adapter_community_bulletin, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CommunityBulletinBean bulletin) {
        holder.setText(R.id.tv_title, bulletin.getTitle());
        holder.setText(R.id.tv_content, bulletin.getContent());

        // swipe-to-delete is only available in mode 2
        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.sw_layout);
        if (mode != 2){
            swipeMenuLayout.setSwipeEnable(false);
            holder.getView(R.id.fl_delet).setVisibility(View.GONE);
        }

        // The click listener is attached on every bind. Taps are ignored while no listener is set,
        // and the position is read when the tap happens, so it matches the row's current place.
        holder.getView(R.id.fl_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null){
                    deleteListener.onDelete(bulletin,holder.getLayoutPosition());
                }
            }
        });
    }
    public void setMode(int mode){
        this.mode = mode;
    }
    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    public interface OnDeleteClickListener{
        void onDelete(CommunityBulletinBean bulletin,int pos);
    }
}
