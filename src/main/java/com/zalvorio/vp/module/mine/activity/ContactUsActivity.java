/*
 * Contact screen that shows a title with a back action and the app version prefixed with "V", and
 * loads the about-us page into a progress web view. Its three views are filled by the ButterKnife
 * binding class.
 */
package com.zalvorio.vp.module.mine.activity;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.module.account.module.login.LoginLinks;
import com.zalvorio.vp.utils.AppVersion;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.vesion)
    TextView tvAppVersion;
    @BindView(R.id.wv_rules)
    ProgressWebView wvRules;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactus_layout;
    }

    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.mine_contact);
        tvAppVersion.setText("V" + AppVersion.getVersionName(activity));
    }

    @Override
    protected void initViews() {
        // A background color of 0 is fully transparent, so the layout behind the web view shows
        // through.
        wvRules.setBackgroundColor(0);
        // Logs the same link that is loaded on the next line.
        Log.i("ContactUsActivity","url " + LoginLinks.getAboutUsLink());
        wvRules.loadUrl(LoginLinks.getAboutUsLink());
    }
}
