/*
 * Shows one wallet record in detail: the amount coloured by its sign, the title, the time, the
 * club icon and name, and a list of extra label/value rows. initViews reads the intent extras and
 * requests the record by gid, rid and type from ClubPokerRequests while a loading dialog is shown.
 * On success, showRecordDetail fills the views and builds DetailsAdapter over the record's extend
 * list. initData sets the title and back action and decides from flag whether the club header is
 * visible.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.utils.FontUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 账单详情
 */
public class ClubHistoryRecordDetailsActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_transaction_status)
    TextView tvTransactionStatus;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_transaction_id)
    TextView tvTransactionId;
    @BindView(R.id.iv_club_header)
    CircleImageView ivClubHeader;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.rl_club_head)
    RelativeLayout rlClubHead;
    @BindView(R.id.lv_order_details)
    ListView lvOrderDetails;
    /**
     * A value of 0 shows the club header; any other value hides it.
     */
    private int flag;
    private String clubId;
    private int recordId;
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_history_detailes_layout;
    }

    @Override
    protected void initData() {
        titleView.setTitle(R.string.history_details);
        titleView.setLeftFinish(this);
        // For this to reflect the intent, flag must already have been read in initViews; with the
        // default 0 the header is shown.
        rlClubHead.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        FontUtils2.applyImpactFont(activity, tvAmount);
    }

    @Override
    protected void initViews() {
        WalletRecordBean.Record record = (WalletRecordBean.Record) getIntent().getSerializableExtra("recordBean");
        flag = getIntent().getIntExtra("flag", 0);
        clubId = getIntent().getStringExtra("gid");
        recordId = getIntent().getIntExtra("rid", 0);
        type = getIntent().getIntExtra("type",0);
        // The request starts only after every extra has been read, so all its arguments are set.
        requestRecordDetail(clubId, recordId, type);
    }

    private void showRecordDetail(WalletRecordBean.Record record) {
        Glide.with(this)
                .load(record.getClub_icon())
                .error(R.mipmap.icon_club_default_head)
                .into(ivClubHeader);
        String title = record.getClub_name();
        tvClubName.setText(record.getClub_name());
        tvAmount.setText(record.getInvoice_amount());
        // The colour follows the sign in the amount string: a "+" anywhere gives lose, otherwise a
        // "-" gives win, otherwise draw; for example, "+100" is lose, "-50" is win and "0" is
        // draw.
        if (record.getInvoice_amount().contains("+")){
            tvAmount.setTextColor(getColorCompat(R.color.lose));
        }else if (record.getInvoice_amount().contains("-")){
            tvAmount.setTextColor(getColorCompat(R.color.win));
        }else {
            tvAmount.setTextColor(getColorCompat(R.color.draw));
        }

        FontUtils2.applyImpactFont(activity,tvAmount);
        tvItem.setText(record.getRecord_title());
        tvDate.setText(record.getRecord_time());
        // Each entry is one row whose item 0 is the label and item 1 the value; a row with fewer
        // than two items throws IndexOutOfBoundsException.
        ArrayList<ArrayList<String>> extendList = record.getExtendList();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> copyValues = new ArrayList<>();
        for (int i = 0; i < extendList.size(); i++) {
            ArrayList<String> details = extendList.get(i);
            names.add(details.get(0));
            values.add(details.get(1));
        }

        DetailsAdapter adapter = new DetailsAdapter(this, names, values);
        lvOrderDetails.setAdapter(adapter);
    }

    /**
     * 查看记录详情
     */
    private void requestRecordDetail(String gid, int rid, int type) {
        // The dialog is dismissed in both the success and error callbacks.
        LoadingDialog.showLoading(this);
        new ClubPokerRequests().fetchPersonalWalletRecordDetail(gid, rid, type, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                WalletRecordBean.Record record = (WalletRecordBean.Record) args[0];
                showRecordDetail(record);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the dialog closes, the views are left unfilled and the user sees no
                // message.
                LoadingDialog.dismissLoading();
            }
        });
    }


    /**
     * Caches the two text views of one detail row, so getView finds them through the view's tag
     * instead of looking them up again.
     */
    class ItemHolder {
        private TextView nameText;
        private TextView itemText;

        public ItemHolder(View rootView) {
            nameText = (TextView) rootView.findViewById(R.id.tv_name);
            itemText = (TextView) rootView.findViewById(R.id.tv_item);
        }
    }

    /**
     * Pairs names and values by position; the row count comes from names alone.
     */
    private class DetailsAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<String> names, values;

        public DetailsAdapter(Context context, ArrayList<String> names, ArrayList<String> values) {
            this.context = context;
            this.names = names;
            this.values = values;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // values is filled in the same loop as names, so both lists have the same length.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClubHistoryRecordDetailsActivity.ItemHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the row is not attached here; the ListView adds
                // it.
                convertView = inflater.inflate(R.layout.item_club_record_detailes_layout, null);
                holder = new ClubHistoryRecordDetailsActivity.ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ClubHistoryRecordDetailsActivity.ItemHolder) convertView.getTag();
            }
            holder.nameText.setText(names.get(position));
            // The size check skips the value only when the list is empty; otherwise the value at
            // the same position is shown.
            if (values.size() > 0) {
                holder.itemText.setText(values.get(position));
            }
            return convertView;
        }
    }
}
