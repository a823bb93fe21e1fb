/*
 * Pager adapter over a fixed list of fragments: the page count and pages come from the list, and
 * tab titles come from the titles array, which setTitle can change in place.
 */
package com.zalvorio.vp.module.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Function:Fragment界面管理适配器
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;



    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps around the titles array: with 5 fragments and 3 titles, position 4 shows
        // titles[1]. An empty array makes the modulo throw ArithmeticException.
        return titles[position % titles.length];
    }
    public void setTitle(int position, String title){
        // Unlike getPageTitle, this indexes directly, so a position outside titles throws instead of
        // wrapping.
        titles[position] = title;
    }
}
