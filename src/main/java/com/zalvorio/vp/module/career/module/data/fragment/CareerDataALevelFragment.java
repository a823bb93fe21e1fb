/*
 * Shows a pull-to-refresh list of per-hand statistics, one row per starting hand. The adapter is
 * built over the shared dataList, so each load changes that list in place and then notifies the
 * adapter instead of replacing the list. initEvents starts the first load and a pull gesture
 * starts later ones, and both go through loadData. On success the server rows replace the list; on
 * failure placeholder rows are built for each label in cardNames.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.entity.ALevelData;
import com.zalvorio.vp.module.career.module.data.adapter.CareerDataALevelAdapter;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 起手牌统计
 */

public class CareerDataALevelFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;

    /**
     * Owned by the fragment and shared by reference with the adapter, so it must be cleared and
     * refilled, never reassigned.
     */
    private ArrayList<ALevelData> dataList = new ArrayList<>();
    private CareerDataALevelAdapter adapter;
    /**
     * Fourteen hand labels used only to build placeholder rows on failure; their order here is the
     * order the placeholders appear in.
     */
    private String [] cardNames = {"AA","AK","TT","JJ","QQ","KK","99","88","77","66","55","44","33","22"};

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_data_a_level, null);
        return rootView;
    }

    @Override
    protected void initData() {
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> base) {
                loadData();
            }
        });
    }

    @Override
    protected void initEvents() {
        loadData();
    }

    @Override
    public void initViews() {
        adapter = new CareerDataALevelAdapter(getActivity(),dataList);
        lvContent.setAdapter(adapter);
    }


    public void loadData(){
        ModelFactory.getCareerRepo().fetchLevelData(CareerDataALevelFragment.this,new ResponseCallback(){
            @Override
            public void onError(int errorCode, String error) {
                // Stops the refresh indicator whether the request came from a pull or from the
                // first load.
                lvContent.onRefreshComplete();
                // Existing rows are cleared first, so a failure shows only the fourteen
                // placeholders.
                dataList.clear();
                fillPlaceholders();
                ToastUtils.showToast(getActivity(),error);
            }

            @Override
            public void onSuccess(Object... args) {
                lvContent.onRefreshComplete();
                // The first callback argument is cast to the row list without a check, so any
                // other type there fails with ClassCastException at this line.
                ArrayList<ALevelData> data = (ArrayList<ALevelData>) args[0];

                dataList.clear();
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }


    // 请求失败时用占位数据填充每种起手牌
    private void fillPlaceholders(){
        // Each placeholder carries -1 counts and "--" text instead of real values; only the card
        // label comes from cardNames.
        for(int i=0;i<cardNames.length;i++){
            ALevelData alevelData = new ALevelData();
            alevelData.setWin_count(-1);
            alevelData.setAllTimes(-1);
            alevelData.setProfit("--");
            alevelData.setWinLv("--");
            alevelData.setCard(cardNames[i]);
            dataList.add(alevelData);
        }
        // One notify after the loop refreshes the list once for all fourteen rows.
        adapter.notifyDataSetChanged();
    }
}
