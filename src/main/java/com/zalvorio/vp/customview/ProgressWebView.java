/*
 * Shows a web page with a thin progress bar across its top. The constructor adds the bar as a
 * child and installs a page client and a progress client. Each progress report shows the bar and
 * sets its value until loading reaches 100, then hides it. Scrolling moves the bar along with the
 * view's scroll offset.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

/**
 * A WebView with a WebViewProgressBar along its top that follows page loading and hides when
 * the page is done. Links open in this view.
 */
public class ProgressWebView extends WebView {

    /**
     * Sized and placed in pixels through AbsoluteLayout params; onScrollChanged casts its params
     * back to that type.
     */
    private WebViewProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new WebViewProgressBar(context);
        // WebView is an AbsoluteLayout, so the bar is 5 pixels high, as wide as the view, and
        // starts at 0,0.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps the navigation in this view
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // If a caller later sets its own WebChromeClient, this one is replaced and the bar no
        // longer follows loading.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once progress reaches 100 the bar is hidden. A new load reporting less than 100
                // shows it again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar stays at the top of the visible area while the page scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children of a WebView scroll with its content, so the bar is moved to the scroll offset
        // to stay in view.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
