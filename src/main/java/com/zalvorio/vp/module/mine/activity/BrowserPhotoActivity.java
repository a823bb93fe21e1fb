/*
 * Full-screen photo viewer that pages through the image URLs passed in the "photos" extra using
 * PhotoPagerAdapter, starting at the index given in "current_photo".
 */
package com.zalvorio.vp.module.mine.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.module.mine.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

public class BrowserPhotoActivity extends BaseActivity {
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser_photo;
    }

    @Override
    protected void onViewBound() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Both values come from the launching intent; a missing "current_photo" starts at index 0.
        // setCurrentItem runs after setAdapter so that the index refers to the adapter's pages.
        Intent intent = getIntent();
        ArrayList<String> photoUrls = intent.getStringArrayListExtra("photos");
        int currentPosition = intent.getIntExtra("current_photo", 0);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photoUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onInitListeners() {

    }





}
