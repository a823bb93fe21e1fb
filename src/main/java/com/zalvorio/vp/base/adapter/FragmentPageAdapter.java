/*
 * Pages a ViewPager through a caller-supplied list of Fragment instances. Page n is
 * fragments.get(n), and the page count is the list size.
 */
package com.zalvorio.vp.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Kept by reference, so changes to the caller's list change the pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
