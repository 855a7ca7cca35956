package com.talririx.beautybest.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

/**
 * Screen of a title bar over a web view. After initEventAndData the bar shows getToolbarTitle(),
 * and getUrl(), when not empty, is loaded.
 */
public abstract class BaseWebWiewActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    protected BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.web_view)
    protected WebView webView;
    protected WebSettings webSettings;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onViewCreated() {
        webSettings = webView.getSettings();
        // Links open inside this view instead of handing off to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topToolbar.setTitle(getToolbarTitle());
        if (!TextUtils.isEmpty(getUrl())) {
            webView.loadUrl(getUrl());
        }
    }

    @Override
    protected void initEventAndData() {
    }

    public abstract String getToolbarTitle();

    public abstract String getUrl();
}
