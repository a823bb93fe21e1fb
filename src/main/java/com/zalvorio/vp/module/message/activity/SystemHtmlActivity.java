/*
 * Shows a web page under a title bar. initViews reads the "url" and "title" extras from the
 * launching intent, loads the url in the progress web view and sets the title. initData makes the
 * title bar's left control finish the activity.
 */
package com.zalvorio.vp.module.message.activity;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.ProgressWebView;

public class SystemHtmlActivity extends BaseActivity {

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.wb_news)
    ProgressWebView wbNews;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_layout;
    }

    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);

    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        wbNews.loadUrl(url);

        String title = getIntent().getStringExtra("title");
        viewTitle.setTitle(title);
    }
}
