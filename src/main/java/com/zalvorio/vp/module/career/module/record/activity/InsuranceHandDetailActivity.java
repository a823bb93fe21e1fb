/*
 * Shows the detail page of a single hand in a web view and lets the user share it. The URL arrives
 * in the detail_url extra, which onInitListeners reads. initViews loads that URL, and the same URL
 * is used as the share link when the title's right icon is tapped.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.utils.SharePopupWindow;

/**
 * 牌局详情
 */
public class InsuranceHandDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.webview)
    WebView webview;

    private SharePopupWindow shareHelper;
    private String detailUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure_hand_detail;
    }

    @Override
    protected void onBeforeInit() {
        viewTitle.setTitle(R.string.Insurance_Hand_Detail);
        viewTitle.setLeftFinish(this);
    }

    @Override
    protected void initViews() {
        shareHelper = new SharePopupWindow(this);
        webview.setBackgroundColor(2);

        // Relies on onInitListeners having already set detailUrl from the intent.
        webview.loadUrl(detailUrl);
    }

    @Override
    protected void onInitListeners() {
        detailUrl = getIntent().getStringExtra("detail_url");
    }

    @Override
    protected void initData() {
        viewTitle.setRightIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
    }

    /**
     * Sets the share popup's title, text, URL and type on every tap, then toggles the popup
     * anchored on the window's decor view.
     */
    private void showSharePopup() {
        shareHelper.setShareTitle(getResources().getString(R.string.ensure_title_share));
        shareHelper.setShareText(getResources().getString(R.string.ensure_content_share));
        shareHelper.setShareUrl(detailUrl);
        shareHelper.setShareType(4);
        shareHelper.toggle(getWindow().getDecorView());
    }
}
