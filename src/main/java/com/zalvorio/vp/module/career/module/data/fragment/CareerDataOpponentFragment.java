/*
 * Shows a paged, pull-to-refresh list of opponent statistics for the stored career type over a
 * window of 1, 7 or 30 days. A RadioGroup picks the window: each change of the checked button sets
 * days and reloads page 1. initEvents checks the second child, so the first load goes through that
 * listener. loadPage keeps page in step with the list: a refresh resets it to 1 and replaces
 * dataList, and any other load type moves it forward and appends. After a success the empty-state
 * layout is shown or hidden by list size; after a failure the no-network variant is shown.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.entity.OpponentData;
import com.zalvorio.vp.module.career.module.data.adapter.CareerDataOpponentAdapter;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;

/**
 * 交手牌局统计
 */

public class CareerDataOpponentFragment extends BaseFragment {


    @BindView(R.id.rg_data_tab)
    RadioGroup rgDataTab;

    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;

    private CareerDataOpponentAdapter adapter;
    //1 7 30
    private int days = 30;
    /**
     * The page sent with the latest request; loadPage sets it before the request goes out.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter, so loads clear and append rather than reassign.
     */
    private ArrayList<OpponentData> dataList = new ArrayList<>();

    private ViewHelper dataHelper;

    @Override
    protected View getContentView() {
        dataHelper = new ViewHelper();
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_data_opponent, null);
        return rootView;
    }

    @Override
    protected void initData() {

        rgDataTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_data_today:
                        days = 1;
                        loadPage(1);
                        break;
                    case R.id.rb_data_7:
                        days = 7;
                        loadPage(1);
                        break;
                    case R.id.rb_data_30:
                        days = 30;
                        loadPage(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        // Checking this button goes through the listener set in initData, which sets days and
        // loads page 1; the listener must already be set for this to load anything.
        rgDataTab.check(rgDataTab.getChildAt(1).getId());

    }
    @Override
    public void initViews() {
        adapter = new CareerDataOpponentAdapter(getActivity(),dataList);
        lvContent.setAdapter(adapter);

    }


    /**
     * @param   loadType 1 代表刷新  其他代表加载更多
     */
    public void loadPage(final int loadType){
        // Any value other than 1 counts as a load-more: loadPage(2) after page 3 sends page 4, not
        // page 2.
        if (loadType == 1) {
            page = 1;
        } else {
            page ++;
        }

        final int  careerType = CareerPrefs.getCareerType();

        ModelFactory.getCareerRepo().fetchRivals(careerType, days, page, this, new ResponseCallback() {
            @Override
            public void onError(int errorCode, String error) {
                lvContent.onRefreshComplete();
                ToastUtils.showToast(getActivity(),error);
                setLayoutEmptyView(rlNoData,tvNoneTip,ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }

            @Override
            public void onSuccess(Object... args) {
                lvContent.onRefreshComplete();
                ArrayList<OpponentData> data = (ArrayList<OpponentData>) args[0];
                // loadType is captured so the callback knows whether to replace or append: with 1,
                // a page of 20 rows replaces the list; otherwise the list grows by 20.
                if (loadType == 1) {
                    dataList.clear();
                }
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState(){
        // unbind sets rlNoData to null, so a response that arrives after that skips the
        // empty-state update.
        if(rlNoData!=null){
            if(dataList.size()<= 0){
                setLayoutEmptyView(rlNoData,tvNoneTip,ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            }else {
                rlNoData.setVisibility(View.GONE);
            }
        }
    }
}
