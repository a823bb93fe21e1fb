/*
 * Binds each shop item to a row that shows its diamonds and price through format string resources,
 * recycling rows with a ViewHolder kept in the view tag. The list is held by reference, so its
 * owner changes it and then calls notifyDataSetChanged. A tap on the whole row or on the price
 * goes to the OnItemClickListener with the row position.
 */
package com.zalvorio.vp.module.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.module.cashier.entity.RechargeOrBuyBean;

import java.util.ArrayList;

/**
 * Rows of the diamond shop: the diamonds of an item and its price; a tap on the row or the price
 * goes to the listener with the row's position.
 */
public class GoldDiamondAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<RechargeOrBuyBean.GoldDiamondListBean> list;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public GoldDiamondAdapter(Context context, ArrayList<RechargeOrBuyBean.GoldDiamondListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder stored in the tag only when there is no row to recycle;
        // a recycled row already carries its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gold_diamond, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeOrBuyBean.GoldDiamondListBean item = list.get(position);
        holder.diamond.setText(context.getString(R.string.cashier_item_diamond, item.getDiamond()));
        holder.price.setText(context.getString(R.string.cashier_item_price, item.getGold()));
        // A new listener is set on every bind, because a recycled row would otherwise report the
        // position of the item it showed before.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(v, position);
                }
            }
        };
        convertView.setOnClickListener(click);
        // Giving the price view the same listener makes a tap there report the same position as a
        // tap on the row.
        holder.price.setOnClickListener(click);
        return convertView;
    }

    static class ViewHolder {
        final TextView diamond;
        final TextView price;

        ViewHolder(View view) {
            diamond = (TextView) view.findViewById(R.id.tv_item_diamond);
            price = (TextView) view.findViewById(R.id.tv_item_price);
        }
    }
}
