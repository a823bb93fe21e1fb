/*
 * Shows the rules page. initViews sets the title, the back action and a version label, then
 * initData loads the rules link into the progress web view.
 */
package com.zalvorio.vp.module.mine.activity;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.module.account.module.login.LoginLinks;
import com.zalvorio.vp.utils.AppVersion;

public class RulesActivity extends BaseActivity {

    /**
     * These fields are assigned directly by the generated RulesActivity_ViewBinding in the same
     * package, so they cannot be private.
     */
    @BindView(R.id.view_rules_title)
    MsgTitleView viewRulesTitle;
    @BindView(R.id.wv_rules)
    ProgressWebView wvRules;
    @BindView(R.id.vesion)
    TextView vesion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rules_layout;
    }

    @Override
    protected void initViews() {
        viewRulesTitle.setTitle(R.string.mine_rule);
        viewRulesTitle.setLeftFinish(this);
        vesion.setText("V"+ AppVersion.getVersionName(this));
    }

    @Override
    protected void initData() {
        // 0 is a fully transparent ARGB colour, so the layout behind the web view shows through
        // wherever the page draws no background.
        wvRules.setBackgroundColor(0); // 设置背景色
        Log.i("RulesActivity","url "+ LoginLinks.getRulesLink());
        wvRules.loadUrl(LoginLinks.getRulesLink());
    }

}
