/*
 * Shows three tabbed lists of players from a settled MTT game: players who retired, players who
 * rebought and players who added on, fetched by poker id. initViews reads the poker id; initData
 * sets up the pager and its indicator and then starts the request. On success the three lists
 * replace memberLists and the pager rebuilds its pages. Each page shows the list for its tab, an
 * empty placeholder when that list is empty and the network is up, or a no-network view when the
 * network is down.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RVPIndicator;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.module.record.adapter.MttSettleMemberAdapter;
import com.zalvorio.vp.module.play.entity.MttSettlePlayerBean;
import com.zalvorio.vp.utils.NetworkUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MTT结算排名:玩家数据
 */
public class CareerRecordMttSettleMemberActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vp_indicator)
    RVPIndicator vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    @BindView(R.id.layout_none_data)
    RelativeLayout layoutNoneData;

    private MttSettlePagerAdapter pagerAdapter;
    /**
     * Tab order is retired, rebuy, add-on; the pager's page count comes from the size of this
     * list, which is 3.
     */
    private List<String> tabTitles = Arrays.asList("退赛玩家", "重购玩家", "增购玩家");
    /**
     * One player list per tab, in the same order as tabTitles; createPageView indexes it by page
     * position.
     */
    private List<ArrayList<MttSettlePlayerBean>> memberLists = new ArrayList<>();
    private String pokerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_record_mtt_settle_member;
    }

    @Override
    protected void initData() {
        titleView.setLeftFinish(this);
        titleView.setTitle(R.string.Career_Record_Mtt_Settle_Member);

        // Adds three references to one empty list, so memberLists.get works for all three pages
        // before the response arrives.
        ArrayList<MttSettlePlayerBean> strings = new ArrayList<>();
        memberLists.add(strings);
        memberLists.add(strings);
        memberLists.add(strings);

        pagerAdapter = new MttSettlePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        vpIndicator.setTitleList(tabTitles);
        vpIndicator.setViewPager(viewPager, 0);
        loadSettleMembers();
    }

    @Override
    protected void initViews() {
        // pokerId must be set here before initData sends the request that uses it.
        pokerId = getIntent().getStringExtra("poker_id");
    }

    /**
     * 加载退赛、重购、增购玩家列表
     */
    private void loadSettleMembers() {
        LoadingDialog.showLoading(this);
        ModelFactory.getCareerModel().fetchMttPlayers(pokerId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                LoadingDialog.dismissLoading();
                ArrayList<MttSettlePlayerBean> retireList = new ArrayList<>();
                ArrayList<MttSettlePlayerBean> rebuyList = new ArrayList<>();
                ArrayList<MttSettlePlayerBean> addonList = new ArrayList<>();
                // The response carries the lists in the order retired, add-on, rebuy, but the tabs
                // show rebuy before add-on, so they are reordered below; when data is null every
                // tab gets an empty list.
                if (data != null) {
                    retireList = (ArrayList<MttSettlePlayerBean>) data[0];
                    addonList = (ArrayList<MttSettlePlayerBean>) data[1];
                    rebuyList = (ArrayList<MttSettlePlayerBean>) data[2];
                }
                memberLists.clear();
                memberLists.add(retireList);
                memberLists.add(rebuyList);
                memberLists.add(addonList);
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
                // recreate each page with the new lists.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode, String msg) {
                // On error the loading dialog closes, a toast shows the message, and the previous
                // lists stay in place.
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(CareerRecordMttSettleMemberActivity.this, msg);
            }
        });
    }

    private class MttSettlePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as changed, so notifyDataSetChanged rebuilds the pages
            // instead of keeping views built from the old lists.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPageView(position);
            container.addView(view);
            return view;
        }

        /**
         * Returns one of three views for a page. For example, on page 1 with the network up and an
         * empty rebuy list, it returns the empty layout with the no-stats image; with the network
         * down it returns the no-network view even if the list has players.
         */
        private View createPageView(int position) {
            View view = LayoutInflater.from(CareerRecordMttSettleMemberActivity.this)
                    .inflate(R.layout.base_list_view, null);
            // The member adapter receives the page position along with that tab's list.
            ListView listView = (ListView) view.findViewById(R.id.lv_content);
            listView.setAdapter(new MttSettleMemberAdapter(
                    CareerRecordMttSettleMemberActivity.this, memberLists.get(position), position));
            if (memberLists.get(position).size() == 0
                    && NetworkUtils.isNetworkAvailable(CareerRecordMttSettleMemberActivity.this)) {
                View managerView = LayoutInflater.from(TApplication.appContext).inflate(R.layout.empty_layout, null);
                ImageView iv = (ImageView) managerView.findViewById(R.id.iv_tip);
                iv.setImageResource(R.mipmap.bg_empty_no_stats);
                return managerView;
            } else if (!NetworkUtils.isNetworkAvailable(CareerRecordMttSettleMemberActivity.this)) {
                return ViewHelper.getInstance().createEmptyView(
                        PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each object is the view returned by instantiateItem, so it can be removed from the
            // pager directly.
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }
}
