/*
 * Shows a web page in a ProgressWebView under an optional title bar, taking the title and address
 * from the intent extras "web_title" and "web_url". initViews reads the extras, initData applies
 * them, and onDestroy tears the WebView down.
 */
package com.zalvorio.vp.module;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.customview.ProgressWebView;
import com.zalvorio.vp.customview.TitleView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.view_web_title)
    protected TitleView mTitleView;
    @BindView(R.id.web_terms)
    protected ProgressWebView mWebView;
    private String webTitle = "";
    private String webUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null ){
            // getStringExtra gives null for a missing extra, so both fields can end up null; the
            // TextUtils.isEmpty checks in initData treat null as empty.
            webTitle = getIntent().getStringExtra("web_title");
            webUrl = getIntent().getStringExtra("web_url");
        }
    }

    @Override
    protected void initData() {
        Log.e("WebViewActivity", "mUrl =" + webUrl);
        if (!TextUtils.isEmpty(webTitle)){
            mTitleView.setTitle(webTitle);
        }else {
            // With no title the whole bar is hidden, and its back button with it.
            mTitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(webUrl)){
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    protected void onInitListeners() {

        mTitleView.setLeftFinish(this);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page and clears history, then detaches the view from its parent before
            // destroy. The field is set to null afterwards, and the null check above skips all of
            // this if it was never bound.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
