package com.zalvorio.vp.module.message.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.club.fragment.MessageWalletFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 消息中心
 */
public class MessageWalletActivity extends BaseFragmentActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.listView)
    PullToRefreshSwipeListView listView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_message_type)
    RidPagerSlidingTabStrip tabMessageType;
    private List<String> tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_swipe_activity;
    }

    @Override
    protected void initViews() {
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.msg_wallet);
        // This screen reuses the shared list layout but shows pages in place of the list.
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onInitListeners() {
        // The titles must be loaded before the adapter is set, because getCount and getPageTitle
        // read them.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.message_wallet_tabs));
        viewpager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager()));
        tabMessageType.setChildWidth(115);
        tabMessageType.setTitles(tabTitles, viewpager);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_out_community})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    class WalletPagerAdapter extends FragmentPagerAdapter {
        public WalletPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // 标签按倒序对应页面
            return MessageWalletFragment.newInstance(tabTitles.size() - 1 - position);
        }
        @Override
        public int getCount() {
            return tabTitles.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
