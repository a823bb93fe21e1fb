/*
 * Hosts the career statistics screen: a pager of CareerRecordStdFragment pages with a tab strip
 * above it. Tab titles come from a string array, and each of the first four titles gets a fragment
 * for one game type, in the order 50, 52, 51, 53. The adapter counts pages from the titles but
 * takes pages from the fragment list, so the two must be the same length for every position to
 * have a fragment. The title view is set up in initViews, while the pager and tabs are wired in
 * onInitListeners.
 */
package com.zalvorio.vp.module.career.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.module.career.module.record.fragment.CareerRecordStdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页面activity
 */
public class CareerRecordActivity extends BaseFragmentActivity {
    @BindView(R.id.vp_career_record)
    ViewPager vpCareerRecord;
    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.main_tablayout)
    RidPagerSlidingTabStrip mainTablayout;

    private int[] tabIcons = {
            R.drawable.tab_selected,
            R.drawable.tab_selected
    };

    private String[] titles;

    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.act_career_record;
    }

    @Override
    protected void onInitListeners() {
        titles = getResources().getStringArray(R.array.career_record_title);
        fragments = new ArrayList<>();
        // Maps title index to game type, e.g. index 2 creates a fragment for type 51; titles past
        // index 3 get no fragment.
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    fragments.add(CareerRecordStdFragment.newInstance(50));
                    break;

                case 1:
                    fragments.add(CareerRecordStdFragment.newInstance(52));
                    break;

                case 2:
                    fragments.add(CareerRecordStdFragment.newInstance(51));
                    break;
                case 3:
                    fragments.add(CareerRecordStdFragment.newInstance(53));
                    break;

                default:
                    break;
            }
        }

        // The same titles array backs both the adapter's page count and the tab labels.
        TitledFragmentAdapter titledFragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        vpCareerRecord.setAdapter(titledFragmentAdapter);
        mainTablayout.setChildWidth(80);
        mainTablayout.setTitleArray(titles, vpCareerRecord);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        viewTitle.setTitle(R.string.carerr_record_title);
        viewTitle.setLeftFinish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to the views of the activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Pairs a fixed title array with a fixed fragment list; position i shows fragments.get(i)
     * under titles[i].
     */
    class TitledFragmentAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<Fragment> fragments;

        public TitledFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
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
            return titles.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
