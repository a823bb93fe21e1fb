/*
 * Fills club wallet history rows with the record title and time, an amount coloured by its sign,
 * and an optional bracketed name. The record type decides which name is shown: club name, event
 * name or nickname.
 */
package com.zalvorio.vp.module.club.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;

import java.util.List;

public class ClubHistoryRecordAdapter extends BaseListAdapter<WalletRecordBean.Record> {

	private int mode;

	public ClubHistoryRecordAdapter(final Activity context, List<WalletRecordBean.Record> records) {
		super(context, records, R.layout.item_club_history_record_layout);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void convert(ViewHolder holder, WalletRecordBean.Record item) {

		int position = holder.getPosition();
		TextView revenueView = holder.getView(R.id.tv_club_revenue);

		holder.setText(R.id.tv_record_title, item.getRecord_title());
		holder.setText(R.id.tv_record_time, item.getRecord_time());

		// Amounts containing "+" turn red and amounts containing "-" turn green; an amount with
		// neither sign keeps whatever colour the view already has.
		if (item.getInvoice_amount().contains("+")) {
			revenueView.setTextColor(getColor(R.color.guild_fund_red));
		} else if (item.getInvoice_amount().contains("-")) {
			revenueView.setTextColor(getColor(R.color.guild_fund_green));
		}
		holder.setText(R.id.tv_club_revenue, item.getInvoice_amount());

		// The name view is first made visible, then the switch decides. Types 1 to 3 show a name
		// in full-width brackets; for example, type 1 with club name "Ace" shows "（Ace）". Type 0
		// and any unknown type hide the view.
		holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
		switch (item.getType()) {
			case 0:
				holder.getView(R.id.tv_name).setVisibility(View.GONE);
				break;
			case 1:
				holder.setText(R.id.tv_name, "（" + item.getClub_name() + "）");
				holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.setText(R.id.tv_name, "（" + item.getEvent_name() + "）");
				holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.setText(R.id.tv_name, "（" + item.getNickname() + "）");
				holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
				break;
			default:
				holder.getView(R.id.tv_name).setVisibility(View.GONE);
				break;
		}
	}

	public int getColor(int color) {
		return activity.getResources().getColor(color);
	}

}
