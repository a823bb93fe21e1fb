/*
 * Base class for list adapters that use one row layout. getView gets a ViewHolder for layoutId,
 * either newly inflated or taken back from a recycled row, and passes it with the row's item to
 * the subclass's convert, which fills the row. The list is held by reference, so getCount and
 * getItem read whatever list the constructor or setItems last stored. setItems does not notify the
 * list widget.
 */
package com.zalvorio.vp.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected Activity activity;
    protected LayoutInflater inflater;
    /**
     * Must be non-null before the widget asks for rows, since getCount calls size() on it
     * directly.
     */
    protected List<T> items;
    /**
     * The one layout inflated for every position. MultiTypeListAdapter passes -1 here and chooses
     * its layouts per row instead.
     */
    private int layoutId;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public BaseListAdapter(Activity activity, List<T> items, int layoutId)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = items;
        this.layoutId = layoutId;
    }

    public int getCount()
    {
        return this.items.size();
    }

    public T getItem(int position)
    {
        return (T) this.items.get(position);
    }

    public long getItemId(int position)
    {
        // The row id is just the position, so ids move when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A null convertView is inflated fresh; otherwise the holder in its tag is reused with its
        // position updated.
        ViewHolder viewHolder = ViewHolder.get(this.activity, convertView, parent, this.layoutId, position);

        // convert must set every view it touches, because a reused row still shows its previous
        // item.
        convert(viewHolder, getItem(position));

        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);

    /**
     * 得到资源/values 里的string
     */
    public String getString2(int resId) {
        return activity.getResources().getString(resId);
    }
}
