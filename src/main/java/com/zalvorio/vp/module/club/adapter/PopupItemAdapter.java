/*
 * Binds strings into popup rows, with a divider line under every row but the last.
 */
package com.zalvorio.vp.module.club.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PopupItemAdapter extends BaseRecyclerAdapter<String> {


    public PopupItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String title) {
        holder.setText(R.id.tv_popu_item,title);
        // The line is shown first so a recycled row that was last before gets its line back.
        holder.setVisible(R.id.popu_line,true);
        // the last item has no divider line
        if (holder.getAdapterPosition() == getItemCount() - 1){
            holder.setVisible(R.id.popu_line, false);
        }

    }
}
