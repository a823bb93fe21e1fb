/*
 * Shows a paged, pull-to-refresh list of wallet records, with a filter popup and a month picker
 * that narrow it. initViews reads flag, gid and type from the intent, initData builds the adapter
 * around the shared records list and both filter popups, and onInitListeners hooks up the title,
 * the filter button and the list. Pull-down and a picked month send cursor -1 and replace records,
 * while pull-up sends the last remainingCount as cursor and appends. flag selects the request
 * (WalletApi when 1, ClubPokerRequests otherwise) and the popup (the club popup when 0, the mine
 * popup otherwise).
 */
package com.zalvorio.vp.module.club.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.popup.FilterPopup;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.cashier.entity.WalletRecordBean;
import com.zalvorio.vp.module.cashier.model.WalletApi;
import com.zalvorio.vp.module.club.adapter.WalletRecordAdapter;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.utils.TimeFormatUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class ClubHistoryRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.lv_history_data)
    PullToRefreshListView lvHistoryData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView txtNoneTip;

    /**
     * Read once in initViews; onClick, the date picker and both refresh handlers branch on it each
     * time they run.
     */
    private int flag;
    /**
     * Group id from the "gid" extra; only the club request sends it, and the wallet request takes
     * no club id.
     */
    private String clubId;
    private ClubPokerRequests recordModel;
    /**
     * The one list the adapter was built with; replies change it in place and then notify the
     * adapter, so it must not be reassigned after initData.
     */
    private ArrayList<WalletRecordBean.Record> records;
    private WalletRecordAdapter recordAdapter;
    /**
     * Starts at -1 and is overwritten from args[1] of every successful reply; pull-up sends it
     * back as the cursor, and a value of 0 makes a pull-up reply show the no-more-data toast
     * instead of appending.
     */
    private int remainingCount = -1;
    /**
     * Set true by pull-down and a date pick and false by pull-up; the reply callbacks read it when
     * the reply arrives, not when the request was sent.
     */
    private boolean isRefreshing;
    /**
     * Number of records asked for per request, passed as length.
     */
    private int pageSize = 20;
    /**
     * From the "type" extra with default 1; it is handed to the adapter and compared with 0 for
     * the title.
     */
    private int type;
    /**
     * The same number means different categories in the two popups; for example, 3 is revenue in
     * the club popup and tables in the mine popup.
     */
    private int filterType = 0;   // 筛选类型，0 为全部
    FilterPopup recordFilterPopup;
    FilterPopup mineFilterPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record_layout;
    }

    @Override
    protected void initData() {
        recordModel = new ClubPokerRequests();
        records = new ArrayList<>();
        // flag and type are ints copied at construction, so later changes to the fields do not
        // reach the adapter; for the intent values to arrive, initViews must have run before this
        // line.
        recordAdapter = new WalletRecordAdapter(ClubHistoryRecordActivity.this, records, clubId, flag, type);
        lvHistoryData.setAdapter(recordAdapter);
        lvHistoryData.setRefreshing();
        // The adapter calls back onItemClick2, which opens the month picker.
        recordAdapter.setItemClickListener(this);
        // Both popups are built whatever flag is, so dismissPopups can dismiss both without null
        // checks.
        setTransparentStatusBar();
        onAfterInit();
    }

    @Override
    protected void initViews() {
        flag = getIntent().getIntExtra("flag", 0);
        clubId = getIntent().getStringExtra("gid");
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            tvTitle.setText(getString(R.string.withdraw));
        } else {
            tvTitle.setText(getString(R.string.withdraw));
        }
    }

    /**
     * Builds the club-record filter popup from its layout and routes its four options and cancel
     * to onClick.
     */
    private void setTransparentStatusBar() {
        //指定布局创建筛选弹窗
        recordFilterPopup = new FilterPopup.Builder(this)
                .setLayoutId(R.layout.pop_club_record_history_filter)
                .build();
        TextView tvAll = (TextView) recordFilterPopup.findView(R.id.tv_all);
        TextView tvTransferred = (TextView) recordFilterPopup.findView(R.id.tv_transferred);
        TextView tvWithdraw = (TextView) recordFilterPopup.findView(R.id.tv_withdraw);
        TextView tvRevenue = (TextView) recordFilterPopup.findView(R.id.tv_revenue);
        TextView tvCancel = (TextView) recordFilterPopup.findView(R.id.tv_cancel);
        tvAll.setOnClickListener(this);
        tvTransferred.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        tvRevenue.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Builds the mine-record popup; of its ids only tv_all is shared with the club popup, so both
     * popups reach the same case that resets filterType to 0.
     */
    private void onAfterInit() {
        //指定布局创建筛选弹窗
        mineFilterPopup = new FilterPopup.Builder(this)
                .setLayoutId(R.layout.pop_mine_record_history_filter)
                .build();
        TextView tvAll = (TextView) mineFilterPopup.findView(R.id.tv_all);
        TextView tvDeposit = (TextView) mineFilterPopup.findView(R.id.tv_deposit);
        TextView tvMineWithdraw = (TextView) mineFilterPopup.findView(R.id.tv_mine_withdraw);
        TextView tvTables = (TextView) mineFilterPopup.findView(R.id.tv_tables);
        TextView tvTournaments = (TextView) mineFilterPopup.findView(R.id.tv_tournaments);
        TextView tvRakeTransfer = (TextView) mineFilterPopup.findView(R.id.tv_rake_transfer);
        TextView tvDiamond = (TextView) mineFilterPopup.findView(R.id.tv_diamond);
        TextView tvMineCancel = (TextView) mineFilterPopup.findView(R.id.tv_mine_cancel);
        tvAll.setOnClickListener(this);
        tvTables.setOnClickListener(this);
        tvTournaments.setOnClickListener(this);
        tvDiamond.setOnClickListener(this);
        tvDeposit.setOnClickListener(this);
        tvMineWithdraw.setOnClickListener(this);
        tvRakeTransfer.setOnClickListener(this);
        tvMineCancel.setOnClickListener(this);
    }

    @Override
    protected void onInitListeners() {
        tvFilter.setOnClickListener(this);
        ivTitleLeft.setOnClickListener(this);
        // Pull-down and pull-up arrive in onPullDownToRefresh and onPullUpToRefresh.
        lvHistoryData.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, the filter button and every option in both popups,
        // dispatched by view id.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_filter:
                // Reopening a popup highlights the current filterType, so the tab matches the
                // category last chosen.
                if (flag == 0) {
                    recordFilterPopup.show(getWindow().getDecorView());
                    recordFilterPopup.selectFilterTab(filterType);
                } else {
                    mineFilterPopup.show(getWindow().getDecorView());
                    mineFilterPopup.selectCategoryTab(filterType);
                }
                break;
            // Each option only stores its code and dismisses; the list change is started in
            // dismissPopups.
            case R.id.tv_all:
                filterType = 0;
                dismissPopups();
                break;
            case R.id.tv_withdraw:
                filterType = 1;
                dismissPopups();
                break;
            case R.id.tv_transferred:
                filterType = 2;
                dismissPopups();
                break;
            case R.id.tv_revenue:
                filterType = 3;
                dismissPopups();
                break;
            // Mine-popup codes run from 1 to 6; for example, tv_diamond gives 5 and
            // tv_rake_transfer gives 6.
            case R.id.tv_deposit:
                filterType = 1;
                dismissPopups();
                break;
            case R.id.tv_mine_withdraw:
                filterType = 2;
                dismissPopups();
                break;
            case R.id.tv_tables:
                filterType = 3;
                dismissPopups();
                break;
            case R.id.tv_tournaments:
                filterType = 4;
                dismissPopups();
                break;
            case R.id.tv_diamond:
                filterType = 5;
                dismissPopups();
                break;
            case R.id.tv_rake_transfer:
                filterType = 6;
                dismissPopups();
                break;
            // Cancel closes only its own popup and leaves filterType and the list unchanged.
            case R.id.tv_cancel:
                recordFilterPopup.dismiss();
                break;
            case R.id.tv_mine_cancel:
                mineFilterPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses both popups because the caller does not know which one is open, then sets the list
     * to refreshing; the new filterType is read by the next request.
     */
    private void dismissPopups() {
        recordFilterPopup.dismiss();
        mineFilterPopup.dismiss();
        lvHistoryData.setRefreshing();
    }


    /**
     * Month picker. A chosen date sets isRefreshing and triggers a request with cursor -1, so the
     * results replace the list.
     */
    private void showDatePicker() {
        DatePickDialog datePicker = new DatePickDialog(this);
        // Year limit of 10 for the picker, which is set to year-month mode on the next line.
        datePicker.setYearLimt(10);
        datePicker.setType(com.codbking.widget.bean.DateType.TYPE_YM);
        // No change listener is set; only the confirm button acts.
        datePicker.setOnChangeLisener((OnChangeLisener) null);
        datePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Format code 2 is passed to TimeFormatUtils, and the resulting string goes to the
                // request as time.
                String dateStr = TimeFormatUtils.formatDate(date, 2);
                isRefreshing = true;
                // When flag is 1 this queries the wallet records; any other value queries the club
                // records for clubId.
                if (flag == 1) {
                    requestWalletRecords(filterType, dateStr, -1, pageSize);
                } else {
                    requestRecords(clubId, filterType, dateStr, -1, pageSize);
                }
            }
        });
        datePicker.show();
    }

    /**
     * Fetches one page of club records; cursor -1 marks a first-page load and any other value a
     * next page, and the reply is merged into records by the rules below.
     */
    private void requestRecords(String clubId, int filterType, String time, int cursor, int length) {
        recordModel.fetchGroupWalletRecords(clubId, filterType, time, cursor, length, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // Stops the refresh indicator before any branch, so it ends even when nothing is
                // added.
                lvHistoryData.onRefreshComplete();
                // args[0] is the page and args[1] the remaining count, both cast unchecked.
                ArrayList<WalletRecordBean.Record> list = (ArrayList<WalletRecordBean.Record>) args[0];
                remainingCount = (int) args[1];
                // Replacement needs both isRefreshing and cursor -1; an empty first page shows the
                // empty panel, and a non-empty one hides any empty or error panel.
                if (isRefreshing && cursor == -1) {
                    records.clear();
                    records.addAll(list);
                    if (list.size() == 0) {
                        showEmptyView();
                    } else {
                        rlNoData.setVisibility(View.GONE);
                    }
                }
                // Trace: a pull-up reply with remainingCount 5 appends the page, while one with
                // remainingCount 0 shows no-more-data and the page is not added; a refresh reply
                // passes over both branches.
                if (remainingCount != 0 && !isRefreshing) {
                    records.addAll(list);
                } else if (!isRefreshing && remainingCount == 0) {
                    ToastUtils.showToast(ClubHistoryRecordActivity.this, getResources().getString(R.string.no_more_data));
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error this ends the indicator, shows the server message as a toast and shows
                // the no-network panel through code 1002, whatever errorCode was.
                lvHistoryData.onRefreshComplete();
                ToastUtils.showToast(ClubHistoryRecordActivity.this, errorMsg);
                showErrorView(1002);
            }
        });

    }

    /**
     * Uses the same merge rules as requestRecords, but fetches the user's wallet records through
     * WalletApi and sends no clubId.
     */
    private void requestWalletRecords(int filterType, String time, int cursor, int length) {
        new WalletApi().getWalletRecords(filterType, time, cursor, length, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                lvHistoryData.onRefreshComplete();
                ArrayList<WalletRecordBean.Record> list = (ArrayList<WalletRecordBean.Record>) args[0];
                remainingCount = (int) args[1];
                if (isRefreshing && cursor == -1) {
                    records.clear();
                    records.addAll(list);
                    if (list.size() == 0) {
                        showEmptyView();
                    } else {
                        rlNoData.setVisibility(View.GONE);
                    }
                }
                if (remainingCount != 0 && !isRefreshing) {
                    records.addAll(list);
                } else if (!isRefreshing && remainingCount == 0) {
                    ToastUtils.showToast(ClubHistoryRecordActivity.this, getResources().getString(R.string.no_more_data));
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Unlike requestRecords, this shows no toast; only the no-network panel appears.
                lvHistoryData.onRefreshComplete();
                showErrorView(1002);
            }
        });

    }

    /**
     * Adapter item clicks open the month picker; position is not used.
     */
    @Override
    public void onItemClick2(View view, int position) {
        showDatePicker();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always sends an empty time, so a month chosen earlier in the picker is not
        // kept.
        isRefreshing = true;
        if (flag == 1) {
            requestWalletRecords(filterType, "", -1, pageSize);
        } else {
            requestRecords(clubId, filterType, "", -1, pageSize);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up sends remainingCount from the last reply as cursor; before any reply it is still
        // -1, but with isRefreshing false the reply can only be appended.
        isRefreshing = false;
        if (flag == 1) {
            requestWalletRecords(filterType, "", remainingCount, pageSize);
        } else {
            requestRecords(clubId, filterType, "", remainingCount, pageSize);
        }
    }

    /**
     * 没有数据显示图片
     */
    private void showEmptyView() {
        rlNoData.setVisibility(View.VISIBLE);
        txtNoneTip.setVisibility(View.VISIBLE);
        txtNoneTip.setText(R.string.cashier_not_record);
        ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_stats);
    }

    /**
     * 显示错误提示
     */
    private void showErrorView(int errorCode) {
        rlNoData.setVisibility(View.VISIBLE);
        txtNoneTip.setVisibility(View.VISIBLE);
        switch (errorCode) {
            case 201:
            case 1002:
            case 1003:
                txtNoneTip.setText(R.string.empty_no_network);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
            default:
                break;
        }
    }
}
