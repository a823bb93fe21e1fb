/*
 * Shows a club member's poker record: a games-played total from fetchUserPokerStats and a paged
 * list of hands from fetchUserPokerHands, inside a pull-to-refresh list that pages in both
 * directions. The club id comes from the "gid" argument in initViews, which also loads the 30-day
 * total. Pull-down calls loadMoreRecords with -1 and sets refreshing, so the reply replaces the
 * list. Pull-up passes lastId, so the reply is appended. Tapping a row opens that hand's details
 * page.
 */
package com.zalvorio.vp.module.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.club.adapter.ClubRecordAdapter;
import com.zalvorio.vp.module.club.entity.ClubRecordBean;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;

public class ClubRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.lv_record_data)
    PullToRefreshListView lvRecordData;

    /**
     * Paging cursor. It is -1 before any load and is sent as -1 on pull-down. After that it holds
     * data[1] from the latest page and is sent on pull-up. A page that sets it to 0 is treated as
     * the last one.
     */
    private int lastId = -1;
    private int pageSize = 20;
    /**
     * Set by the pull handler just before a request and read when the reply arrives: true replaces
     * records, false appends to them.
     */
    private boolean refreshing;
    private String gid;

    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    ClubRecordAdapter adapter;
    /**
     * Created in initEvents and handed to the adapter; replies clear and extend this same list.
     */
    ArrayList<ClubRecordBean> records;
    private ClubPokerRequests request;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_club_record_laout, null);
        return rootView;
    }

    @Override
    protected void initData() {
        lvRecordData.setOnRefreshListener(this);
        lvRecordData.setOnItemClickListener(this);
    }

    @Override
    protected void initEvents() {
        records = new ArrayList<>();
        adapter = new ClubRecordAdapter(getActivity(), records);

        lvRecordData.setAdapter(adapter);
        lvRecordData.setRefreshing();
        // Mode BOTH enables both pull directions, which route to onPullDownToRefresh and
        // onPullUpToRefresh.
        lvRecordData.setMode(PullToRefreshBase.Mode.BOTH);
        lvRecordData.setOnRefreshListener(this);
    }

    @Override
    public void initViews() {
        request = new ClubPokerRequests();

        // The arguments must carry "gid"; if the fragment has no arguments, this line throws.
        gid = getArguments().getString("gid");
        loadRecords(gid, 30);
    }

    /**
     * Loads only the total shown in tvTotal. days is the range, with 0 meaning today as mapped in
     * onCheckedChanged. The list and the no-data layout are left unchanged.
     */
    private void loadRecords(String gid, int days) {
        request.fetchUserPokerStats(gid, days, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                lvRecordData.onRefreshComplete();
                ClubRecordBean recordBean = (ClubRecordBean) data[0];
                tvTotal.setText(recordBean.getTablePlayed() + "");
            }

            @Override
            public void onError(int code, String msg) {
                lvRecordData.onRefreshComplete();
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    private void loadMoreRecords(String gid, int id) {
        request.fetchUserPokerHands(gid, id, this, new ResponseCallback() {
            private String nextId;

            @Override
            public void onSuccess(Object... data) {
                lvRecordData.onRefreshComplete();
                ArrayList<ClubRecordBean> plays = (ArrayList<ClubRecordBean>) data[0];
                // Example: a first pull-down sends -1 and gets data[1] = 57, so lastId becomes 57.
                // The next pull-up sends 57 and appends that page. A pull-up reply with data[1] =
                // 0 shows the no-more-data toast, but its rows are still appended.
                lastId = (int) data[1];
                nextId = (String) data[2];
                // data[2] goes to the adapter through setIconUrl on every reply, before the rows
                // change.
                adapter.setIconUrl(nextId);

                // Only a pull-up can show the no-more-data toast. A pull-down clears records
                // first, so a refresh never duplicates rows.
                if (refreshing) {
                    records.clear();
                } else {
                    if (lastId == 0)
                        ToastUtils.show(getActivity(), getResources().getString(R.string.no_more_data));
                }

                records.addAll(plays);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onError(int code, String msg) {
                lvRecordData.onRefreshComplete();
                // An error clears the list and shows the no-data layout, so rows already loaded
                // are lost even when a pull-up fails.
                showErrorState(code);
                ToastUtils.show(getActivity(), msg);
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_data_today:
                loadRecords(gid, 0);
                break;
            case R.id.rb_data_7:
                loadRecords(gid, 7);
                break;
            case R.id.rb_data_30:
                loadRecords(gid, 30);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of records, so tapped position 1 maps to records.get(0).
        ClubRecordBean clubRecordBean = records.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", clubRecordBean.getGameType());
        bundle.putString("poker_id", clubRecordBean.getPokerId());
        // is_played is true only when getIsPlay() returns exactly 1.
        bundle.putBoolean("is_played", clubRecordBean.getIsPlay() == 1);
        IntentUtils.startActivity(getActivity(), CareerRecordDetailsActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshing = true;
        loadMoreRecords(gid, -1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshing = false;
        loadMoreRecords(gid, lastId);
    }

    /**
     * 数据为空的时候显示页面
     */
    private void updateEmptyView() {
        if (rlNoData != null) {
            // The list itself stays visible here; only the no-data layout is toggled, and it stays
            // shown until a non-empty reply hides it.
            if (records.size() == 0) {
                setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            } else rlNoData.setVisibility(View.GONE);
        }
    }

    private void showErrorState(int status) {
        rlNoData.setVisibility(View.VISIBLE);
        records.clear();
        adapter.notifyDataSetChanged();
        // Codes 201, 1002 and 1003 set the no-network tip and icon; any other code keeps the
        // current ones.
        switch (status) {
            case 201:
            case 1002:
            case 1003:
                tvNoneTip.setText(R.string.empty_no_network);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
        }
    }
}
