/*
 * Extends the single-layout adapter to rows with several layouts. An ItemTypeSupport supplies the
 * type count, each row's view-type index and each row's layout resource id. getView then inflates
 * or reuses a holder for that layout and calls convert. When typeSupport is null, each of the
 * three methods falls back to the base class.
 */
package com.zalvorio.vp.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends BaseListAdapter<T>
{

    protected ItemTypeSupport<T> typeSupport;

    public MultiTypeListAdapter(Activity activity, List<T> list, ItemTypeSupport<T> typeSupport) {
        super(activity, list, -1);
        this.typeSupport = typeSupport;
    }

    public int getViewTypeCount()
    {
        // The list widget keeps one recycling pool per type, so getViewType must return values
        // from 0 to getTypeCount() - 1.
        return this.typeSupport != null ? this.typeSupport.getTypeCount() : super.getViewTypeCount();
    }

    public int getItemViewType(int position)
    {
        return this.typeSupport != null ? this.typeSupport.getViewType(position, items.get(position)) : super.getItemViewType(position);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (this.typeSupport == null) {
            return super.getView(position, convertView, parent);
        }
        // Here getItemType returns a layout resource id, not a type index. Rows of one view type
        // must map to one layout, because a recycled convertView comes from that type's pool and
        // is reused without checking its layout.
        int layoutId = this.typeSupport.getItemType(position, getItem(position));
        ViewHolder viewHolder = ViewHolder.get(this.activity, convertView, parent, layoutId, position);

        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}
