/*
 * Lets MultiTypeListAdapter ask for the view-type count, each row's view-type index and each row's
 * layout resource.
 */
package com.zalvorio.vp.base.adapter;

public abstract interface ItemTypeSupport<T>
{
    public abstract int getTypeCount();

    public abstract int getItemType(int position, T t);

    public abstract int getViewType(int position, T t);
}
