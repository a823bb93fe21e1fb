/*
 * A plain BaseAdapter, using a tagged view holder, that draws wallet record rows. Each row shows
 * the title and time, a bracketed name chosen by type, a sign-coloured amount, and a date header
 * shown only on the first row of each record_dates group. Header taps go to the
 * OnItemClickListener with the row position. Row taps open ClubHistoryRecordDetailsActivity with
 * the record, its type, gid, a flag and the record id.
 */
package com.zalvorio.vp.module.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.club.activity.ClubHistoryRecordDetailsActivity;
import com.zalvorio.vp.utils.IntentUtils;

import java.util.List;

public class WalletRecordAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the host changes this list and then calls notifyDataSetChanged.
	 */
	private List<WalletRecordBean.Record> records;
	private Context context;
	private LayoutInflater inflater;
	private String gid;
	private int pageType;
	private int pageMode;
	private OnItemClickListener itemClickListener;

	public WalletRecordAdapter(final Activity context, List<WalletRecordBean.Record> records, String gid, int pageType, int pageMode) {
		this.context = context;
		this.records = records;
		inflater = LayoutInflater.from(this.context);
		this.gid = gid;
		this.pageType = pageType;
		this.pageMode = pageMode;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public WalletRecordBean.Record getRecord(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		final WalletRecordBean.Record item = records.get(position);
		RecordViewHolder holder;
		// The view and its holder are inflated and tagged once; a recycled view reuses the holder
		// stored in its tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_record_item_layout, null);
			holder = new RecordViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (RecordViewHolder) contentView.getTag();
		}

		holder.titleView.setText(item.getRecord_title());
		holder.timeView.setText(item.getRecord_time());

		// Types 1 to 3 set and show a bracketed name, and type 0 hides it; any other type leaves
		// nameView as the recycled view had it.
		switch (item.getType()) {
			case 0:
				holder.nameView.setVisibility(View.GONE);
				break;
			case 1:
				holder.nameView.setText("（" + item.getClub_name() + "）");
				holder.nameView.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.nameView.setText("（" + item.getEvent_name() + "）");
				holder.nameView.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.nameView.setText("（" + item.getNickname() + "）");
				holder.nameView.setVisibility(View.VISIBLE);
				break;
		}
		// A null or empty amount skips colouring, but the amount is still set as the text.
		if (!TextUtils.isEmpty(item.getInvoice_amount())) {
			if (item.getInvoice_amount().contains("+")) {
				holder.revenueView.setTextColor(getColor(R.color.guild_fund_red));
			} else if (item.getInvoice_amount().contains("-")) {
				holder.revenueView.setTextColor(getColor(R.color.guild_fund_green));
			}
		}

		holder.revenueView.setText(item.getInvoice_amount());

		// The first row of a day shows the day and its revenue; tapping it picks another month.
		boolean firstOfDay = position == 0 || !TextUtils.equals(item.getRecord_dates(), records.get(position - 1).getRecord_dates());
		holder.dateView.setVisibility(firstOfDay ? View.VISIBLE : View.GONE);
		// The text is set even on rows whose header is hidden, with two spaces between the date
		// and the revenue.
		holder.dateView.setText(item.getRecord_dates() + "  " + item.getRecord_revenue());
		holder.dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick2(v, position);
				}
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WalletRecordBean.Record record = records.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("recordBean", record);
				bundle.putInt("type", record.getType());
				bundle.putString("gid", gid);
				// flag is 0 when the bound item has a club name and 1 otherwise.
				if (!TextUtils.isEmpty(item.getClub_name())) {
					bundle.putInt("flag", 0);
				} else {
					bundle.putInt("flag", 1);
				}
				bundle.putInt("rid", record.getRecord_id());
				IntentUtils.startActivity(context, ClubHistoryRecordDetailsActivity.class, bundle);
			}
		});

		return contentView;
	}

	public int getColor(int color) {
		return context.getResources().getColor(color);
	}

	class RecordViewHolder {
		private TextView titleView;
		private TextView timeView;
		private TextView revenueView;
		private TextView nameView;
		private RelativeLayout itemLayout;
		private View topLine;
		private TextView dateView;

		public RecordViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_record_title);
			timeView = (TextView) view.findViewById(R.id.tv_record_time);
			revenueView = (TextView) view.findViewById(R.id.tv_club_revenue);
			nameView = (TextView) view.findViewById(R.id.tv_record_name_des);
			itemLayout = (RelativeLayout) view.findViewById(R.id.rl_record_item);
			topLine = view.findViewById(R.id.top_line);
			dateView = (TextView) view.findViewById(R.id.tv_record_date);
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
