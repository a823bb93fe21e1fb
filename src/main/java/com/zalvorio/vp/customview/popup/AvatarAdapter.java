/*
 * Binds each AvatarItem to R.layout.item_def_head, showing its avatar drawable and a selection
 * mark when it is selected.
 */
package com.zalvorio.vp.customview.popup;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AvatarAdapter extends BaseQuickAdapter<AvatarItem, BaseViewHolder> {

    public AvatarAdapter(List<AvatarItem> data) {
        super(R.layout.item_def_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarItem item) {
        CircleImageView ivHead = helper.getView(R.id.def_head);
        ImageView ivSelect = helper.getView(R.id.def_head_select);
        ivHead.setImageResource(item.getAvatarRes());
        // Both branches are needed because holders are recycled and keep the previous item's
        // state. INVISIBLE keeps the mark's space, so the row does not shift when selection
        // changes.
        if (item.isSelected()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }
}
