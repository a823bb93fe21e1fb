/*
 * Backs a list or grid of extra chat actions. Each row pairs a title from the chat_more string
 * array with an icon selector from a fixed table of two entries. Rows are inflated once and then
 * reused, with a view holder kept in each view's tag.
 */
package com.zalvorio.vp.module.club.module.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorio.vp.R;

public class ChatMoreAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The order here must match the order of the chat_more titles, since both are read at the same
     * position.
     */
    private int[] iconResIds = {R.drawable.chat_more_photos_selector,
            R.drawable.chat_more_camera_selector};
    String[] titles;

    @Override
    public Object getItem(int i) {
        // Returns the title string for the position, the same value as getTitle.
        return getTitle(i);
    }

    public ChatMoreAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.chat_more);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from the icon table, so the chat_more array needs at least two
        // entries, or getTitle and getView throw ArrayIndexOutOfBoundsException.
        return iconResIds.length;
    }

    public String getTitle(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMoreViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout_ attributes on the item's root
            // are not applied against the parent.
            convertView = inflater.inflate(R.layout.item_chat_more_view, null);
            holder = new ChatMoreViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no findViewById lookups are
            // repeated.
            holder = (ChatMoreViewHolder) convertView.getTag();
        }
        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(iconResIds[position]);
        return convertView;
    }

    private class ChatMoreViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public ChatMoreViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.txt_chat_more_title);
            iconView = (ImageView) view.findViewById(R.id.iv_chat_more_icon);
        }
    }
}
