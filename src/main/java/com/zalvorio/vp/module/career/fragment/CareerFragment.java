/*
 * Hosts a two-page career screen: a ViewPager of two child fragments with a tab strip above it,
 * plus three header buttons. loadTabs fills the shared fragments list with two pages whose
 * "gameType" arguments are 50 and 52, and CareerPagerAdapter serves that list to the pager. When
 * the tab strip reports a selected page, switchGameType maps the position to a gameType, stores it
 * under "sp_career_type" and broadcasts "update_career_data_type" only if it differs from the
 * value CareerPrefs reported before the write. The record and more buttons open their activities
 * with the current gameType; the card-collection button opens its activity with no extras.
 */
package com.zalvorio.vp.module.career.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.activity.CardCollectionActivity;
import com.zalvorio.vp.module.career.activity.CareerRecordActivity;
import com.zalvorio.vp.module.career.module.data.activity.CareerDataMoreActivity;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class CareerFragment extends BaseFragment {

    @BindView(R.id.rb_career_data)
    RadioButton rbCareerData;
    @BindView(R.id.rb_career_record)
    RadioButton rbCareerRecord;
    @BindView(R.id.rb_career_match)
    RadioButton rbCareerMatch;
    @BindView(R.id.rg_career_tab)
    RadioGroup rgCareerTab;
    @BindView(R.id.fl_career_content)
    ViewPager flContent;
    @BindView(R.id.tv_title_center)
    TextView tvTitle;
    @BindView(R.id.view_title)
    MsgTitleView titleView;
    @BindView(R.id.group_chat_tabs)
    RidPagerSlidingTabStrip groupChatTabs;

    /**
     * Starts at 50, the value for page 0, so the click handlers pass 50 until a page selection
     * changes it.
     */
    private int gameType = 50;

    /**
     * Filled by loadTabs and read on every call by the inner adapter; getCount is its size, so it
     * must be filled before setAdapter runs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career, null
        );
        return rootView;
    }

    @Override
    protected void initData() {
        // Tab-strip page selections are the only thing here that changes gameType; position 0 or 1
        // from this callback becomes the type used by later button clicks.
        groupChatTabs.setOnPageChangeListener(new RidPagerSlidingTabStrip.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchGameType(position);
            }
        });
    }

    @Override
    protected void initEvents() {
        titleView.setTitle(R.string.career);
        titleView.clearRightSection();
    }

    @Override
    public void initViews() {
        loadTabs();
    }

    private void loadTabs() {
        // Cleared first so a repeated call replaces the two pages instead of appending a second
        // pair that the adapter would then count.
        fragments.clear();
        CareerHoldFragment holdFragment = new CareerHoldFragment();
        Bundle holdBundle = new Bundle();
        // Each page reads its type from the "gameType" argument; 50 here and 52 below are the same
        // values switchGameType assigns for positions 0 and 1.
        holdBundle.putInt("gameType", 50);
        holdFragment.setArguments(holdBundle);
        CareerOmahaFragment omahaFragment = new CareerOmahaFragment();
        Bundle omahaBundle = new Bundle();
        omahaBundle.putInt("gameType", 52);
        omahaFragment.setArguments(omahaBundle);
        fragments.add(holdFragment);
        fragments.add(omahaFragment);

        // getPageTitle indexes this array by position, so career_tabs needs at least as many
        // entries as fragments holds, two here.
        String[] titles = getResources().getStringArray(R.array.career_tabs);
        flContent.setAdapter(new CareerPagerAdapter(getChildFragmentManager(), titles));
        groupChatTabs.setChildWidth(115);
        groupChatTabs.setTitleArray(titles, flContent);
    }

    /**
     * Non-static inner class so getItem and getCount read the outer fragments list directly; the
     * fragment instances are made once in loadTabs, not by getItem.
     */
    class CareerPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public CareerPagerAdapter(FragmentManager fm, String[] array) {
            super(fm);
            titles = array;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only calls getItem when its FragmentManager has no fragment for
            // that position yet, so returning the prebuilt instance covers that first creation.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * One handler for three bound views; record and more put the current gameType under
     * "game_type" (with an underscore, unlike the pages' "gameType" argument key), and card
     * collection takes no bundle.
     */
    @OnClick({R.id.tv_more, R.id.iv_brand_spectrum, R.id.iv_record})
    public void onViewClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.iv_record://游戏记录
                bundle = new Bundle();
                bundle.putInt("game_type", gameType);
                IntentUtils.startActivity(getActivity(), CareerRecordActivity.class, bundle);
                break;
            case R.id.iv_brand_spectrum://卡牌图谱
                IntentUtils.startActivity(getActivity(), CardCollectionActivity.class);
                break;
            case R.id.tv_more:
                bundle = new Bundle();
                bundle.putInt("game_type", gameType);
                IntentUtils.startActivity(getActivity(), CareerDataMoreActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    public void switchGameType(int position) {
        // Reset first so any position other than 1 yields 50: position 1 gives 52, while position
        // 0 or an unexpected 2 ends as 50.
        gameType = 50;
        switch (position) {
            case 0:
                gameType = 50;
                break;
            case 1:
                gameType = 52;
                break;
            default:
                break;
        }
        // oldType is taken before putInt2 writes the new value; only a difference sends the
        // broadcast, e.g. oldType 50 and position 1 give 52 and send "data_type" 52.
        int oldType = CareerPrefs.getCareerType();
        SharedPrefs.getDefault().putInt2("sp_career_type", gameType);
        if (oldType != gameType) {
            Intent intent = new Intent("com.zalvorio.vp.update_career_data_type");
            intent.putExtra("data_type", gameType);
            // getActivity() must be non-null here, so this path needs the fragment to still be
            // attached when the tab strip reports a page.
            getActivity().sendBroadcast(intent);
        }
    }
}
