/*
 * Shows career data as swipeable pages with a tab strip above them. The page set depends on the
 * "game_type" intent extra, which is read in onInitListeners. When it equals 52 there are two
 * pages, opponent then all-in, titled from data_arryas_tabls2. Any other value gives four pages:
 * opponent, match, all-in, then A-level, titled from data_arryas_tabls. The inner adapter serves
 * the prebuilt fragments and titles by position, so each title array must line up with the page
 * order.
 */
package com.zalvorio.vp.module.career.module.data.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.module.career.module.data.fragment.CareerDataALevelFragment;
import com.zalvorio.vp.module.career.module.data.fragment.CareerDataAllInFragment;
import com.zalvorio.vp.module.career.module.data.fragment.CareerDataMatchFragment;
import com.zalvorio.vp.module.career.module.data.fragment.CareerDataOpponentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CareerDataMoreActivity extends BaseFragmentActivity {
    @BindView(R.id.view_title)
    MsgTitleView titleView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.group_chat_tabs)
    RidPagerSlidingTabStrip vpIndicator;


    /**
     * Replaced by whichever string array matches the page set, then passed to both the adapter and
     * the tab strip.
     */
    private List<String> tabTitles;
    private CareerDataALevelFragment aLevelFragment;
    private CareerDataOpponentFragment opponentFragment;
    private CareerDataMatchFragment matchFragment;
    private CareerDataAllInFragment allInFragment;

    /**
     * List order is page order. The adapter is given this same list object.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CareerDataPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_data_more;
    }

    @Override
    protected void initViews() {
        titleView.setLeftFinish(this);
        titleView.setTitle(R.string.data);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onInitListeners() {
        // A missing extra reads as 0, which takes the four-page path.
        int type = getIntent().getIntExtra("game_type", 0);

        allInFragment = new CareerDataAllInFragment();
        matchFragment = new CareerDataMatchFragment();
        opponentFragment = new CareerDataOpponentFragment();
        // All four fragments are created every time, even when the two-page path leaves match and
        // A-level unused.
        aLevelFragment = new CareerDataALevelFragment();

        // The opponent page is first in both layouts.
        fragments.add(opponentFragment);
        // The two-page titles are set first and overwritten below for every type except 52.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.data_arryas_tabls2));

        if (type != 52) {
            tabTitles = Arrays.asList(getResources().getStringArray(R.array.data_arryas_tabls));
            fragments.add(matchFragment);
        }

        // All-in is added after match, so it is page 2 of 2 or page 3 of 4.
        fragments.add(allInFragment);

        if (type != 52) {
            fragments.add(aLevelFragment);
        }

        // getSupportFragmentManager ties the pages to this activity's fragment manager.
        pagerAdapter = new CareerDataPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);

        viewPager.setAdapter(pagerAdapter);
        vpIndicator.setChildWidth(80);
        // Titles go to the strip along with the pager, so the strip follows page changes.
        vpIndicator.setTitles(tabTitles, viewPager);

    }

    /**
     * An inner class, so each instance holds a reference to the activity. It returns instances
     * that already exist instead of building new ones in getItem.
     */
    public class CareerDataPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private ArrayList<Fragment> fragments;

        public CareerDataPagerAdapter(FragmentManager fm, List<String> titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments alone, so titles must have at least this
            // many entries.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException if titles has fewer entries than fragments.
            return titles.get(position);
        }
    }
}
