/*
 * Shows a swipeable set of three guide images with a row of page dots. On the last page it shows a
 * start button that records the current app version and opens the login screen. initData clears
 * stored user info, inflates one full-width page and one dot per image, then attaches the adapter,
 * which hands those prebuilt page views to the ViewPager. The page listener set in initViews reads
 * guideViews, which initData fills, and the views it touches come from onViewBound, so those must
 * have run before any page is selected. initData also starts a chained permission request:
 * location first, then storage.
 */
package com.zalvorio.vp.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.ZoomPageTransformer;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.module.account.module.login.LoginManager;
import com.zalvorio.vp.service.LocationService;
import com.zalvorio.vp.utils.AppDirUtils;
import com.zalvorio.vp.utils.AppVersion;
import com.zalvorio.vp.utils.DisplayUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;

import java.util.ArrayList;

/**
 * 功能说明：
 * 1.第一次启动app进入此界面，可以左右滑动查看引导图
 * 2.点击开始按钮，页面跳转到登录界面
 */
public class GuideActivity extends BaseActivity {
    /**
     * One page and one dot are built for each entry, so adding an image adds a page and a dot. The
     * page for the last entry is the one that shows the start button.
     */
    private int[] guideImages = {R.mipmap.guide_step_500_1, R.mipmap.guide_step_500_2, R.mipmap.guide_step_500_3};
    private ViewPager mViewPager;
    private ImageView startButton;     //开始按钮

    private AnimationSet enterAnimation;  //引导动画

    private ArrayList<View> guideViews;    //存放引导页面的集合
    private LinearLayout dotLayout;       //小点

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    protected void onViewBound() {
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);

        startButton = (ImageView) findViewById(R.id.btn_guide_start);

    }

    @Override
    protected void initViews() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2. On page 2 the start button is shown and
                // the dots are hidden; on pages 0 and 1 it is the reverse.
                int lastItemIndex = guideViews.size() - 1;

                startButton.setVisibility(position == lastItemIndex ? View.VISIBLE : View.GONE);

                dotLayout.setVisibility(position == lastItemIndex ? View.GONE : View.VISIBLE);

                updateDots(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        //清空用户信息
        LoginManager.clearUserInfo();

        enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.guide_anim);

        guideViews = new ArrayList<View>();

        for (int i = 0; i < guideImages.length; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_guide_layout, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_guide);

            //适配
            int deviceW = DisplayUtils.getScreenWidth();

            // Width is forced to the screen width and height is left to wrap, capped at five times
            // the width. On a 1080 px wide screen that caps the height at 5400 px.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = deviceW;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            imageView.setLayoutParams(layoutParams);
            imageView.setMaxWidth(deviceW);
            imageView.setMaxHeight(deviceW * 5);

            imageView.setImageResource(guideImages[i]);

            guideViews.add(itemView);
        }

        //初始化小点
        for (int j = 0; j < guideImages.length; j++) {
            View layout = LayoutInflater.from(this).inflate(R.layout.item_guide_dot, null);
            ImageView dot = (ImageView) layout.findViewById(R.id.iv_guide_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Ten pixels on each side give twenty pixels between neighbouring dots. Every dot
            // starts unchecked until updateDots picks one.
            params.rightMargin = 10;
            params.leftMargin = 10;
            dot.setLayoutParams(params);
            dot.setImageResource(R.mipmap.cricle_not_check);

            dotLayout.addView(layout);
        }

        //设置adapter
        GuidePagerAdapter guideAdapter = new GuidePagerAdapter();

        mViewPager.setPageTransformer(true, new ZoomPageTransformer());
        mViewPager.setAdapter(guideAdapter);
        mViewPager.setCurrentItem(0);

        guideViews.get(0).setVisibility(View.VISIBLE);
        // Marks the first dot as current for the starting page.
        updateDots(0);

        //请求定位和存储权限
        // The storage request (18) is sent once the location request (17) completes; 17 and 18
        // must match the cases in onRequestPermissionsResult.
        requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 17);
    }

    /**
     * When the permission is missing it only asks and returns, and the chain resumes in
     * onRequestPermissionsResult. When it is already held, code 17 starts the location service and
     * moves on to storage, and code 18 creates the app folders. So on a device with both
     * permissions granted the whole chain runs synchronously inside this call.
     */
    private void requestPermission(String permission, int code) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //如果没有权限，请求权限
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        } else {
            if (code == 17) {
                //开启定位服务
                startService(new Intent(this, LocationService.class));
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 18);
            } else if (code == 18) {
                //创建App所需的文件夹
                AppDirUtils.createAppDirs();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Case 17 requests storage whether location was granted or denied, so a refusal does not
        // stop the folder step. An empty grantResults counts as not granted.
        switch (requestCode) {
            case 17:
                //开启定位服务
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, LocationService.class));
                }
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 18);
                break;

            case 18:
                //创建App所需的文件夹
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppDirUtils.createAppDirs();
                }
                break;
        }
    }

    private void updateDots(int current) {
        // Returns early when the layout is missing or holds no dots. Otherwise only the child at
        // the given index gets the checked image and every other child gets the unchecked one.
        if (null == dotLayout || dotLayout.getChildCount() <= 0) return;

        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) dotLayout.getChildAt(i);

            if (current == i) {
                dot.setImageResource(R.mipmap.cricle_check);
            } else {
                dot.setImageResource(R.mipmap.cricle_not_check);
            }
        }
    }

    @Override
    protected void onInitListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //将appVersion存入share preference
                SharedPrefs.getDefault().putInt2("version", AppVersion.getVersionCode());

                // The version code stored under "version" just before this is what
                // LaunchActivity.navigateNext compares against. So once the guide is finished,
                // later launches go straight to login until the installed version code rises.
                IntentUtils.switchToActivity(GuideActivity.this, LoginActivity.class);
            }
        });
    }

    //ViewPager的适配器
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page objects are the views themselves, so an identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position adds its single prebuilt view. destroyItem removes it again, so the
            // same instance can be added back when the page comes back into range.
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

    }

}
