/*
 * Wraps one inflated row view and caches its child views by id, so each found child is looked up
 * with findViewById only once per row. get either inflates a new row and stores the holder in the
 * row's tag, or recovers the holder from a recycled row's tag and updates its position. The
 * setters look up a child, change it and return the holder, so calls can be chained.
 */
package com.zalvorio.vp.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
    private Context context;
    private View convertView;
    /**
     * Cache from view id to child view. An id that is not found is stored as null, so later
     * lookups for it search again.
     */
    private SparseArray<View> views;
    private int layoutId;
    /**
     * The position of the item the row currently shows, rewritten each time get reuses the holder.
     */
    private int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        this.views = new SparseArray();
        // Inflating with attachToRoot false gives the view the parent's layout params without
        // adding it to the parent.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        this.convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
    {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // Assumes each recycled view came from this class; a view whose tag is not a
            // ViewHolder fails the cast.
            viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.position = position;
        }
        return viewHolder;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The generic return type lets callers assign to any View subclass; a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T extends View> T getView(int viewId)
    {
        View view = (View)this.views.get(viewId);
        if (view == null)
        {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView()
    {
        return this.convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text)
    {
        TextView textView = (TextView)getView(viewId);
        // Also forces the view visible, undoing an earlier hide on a recycled row.
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);

        return this;
    }

    public ViewHolder setImageResource2(int viewId, int imageResId)
    {
        ImageView imageView = (ImageView)getView(viewId);
        imageView.setImageResource(imageResId);

        return this;
    }

    public ViewHolder setVisibility2(int viewId, int visibility)
    {
        View view = getView(viewId);

        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageDrawable2(int viewId, Drawable drawable)
    {
        ImageView view = (ImageView)getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor2(int viewId, int color)
    {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource2(int viewId, int resId)
    {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color)
    {
        TextView textView = (TextView)getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView textView = (TextView)getView(viewId);
        // textColorRes is a colour resource id resolved through the holder's context, unlike
        // setTextColor2, which takes a packed colour value.
        textView.setTextColor(this.context.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE, so the view also gives up its layout space; setVisibility2 can pass
        // INVISIBLE instead.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
