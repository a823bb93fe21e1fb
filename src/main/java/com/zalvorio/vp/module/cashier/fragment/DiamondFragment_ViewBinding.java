/*
 * Butter Knife binding for DiamondFragment. The constructor looks up the four @BindView views in
 * the inflated source and assigns them to the fragment's fields. unbind sets those fields and the
 * target back to null, so a second unbind throws.
 */
package com.zalvorio.vp.module.cashier.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class DiamondFragment_ViewBinding<T extends DiamondFragment> implements Unbinder {

    protected T target;

    public DiamondFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type; the
        // quoted field name is used in that error message.
        target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
        target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
        target.lvShopping = Utils.findRequiredViewAsType(source, R.id.lv_shopping, "field 'lvShopping'", ListView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // The target is cleared at the end of the first unbind, so this guard rejects any
            // repeated call.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivNoneIcon = null;
        target.tvNoneTip = null;
        target.lvShopping = null;
        target.rlNoData = null;

        this.target = null;
    }
}
