/*
 * Shows one web page in a WebView under a title bar. onCreate reads the URL and title from the
 * launching Intent's extras, creates the JsBridge, wires up the view and its clients, then sets
 * the title and loads the page. The JsBridge is created before initViews so that a non-null object
 * is registered. Only the URL is saved and restored across recreation. setProgressVisible shows or
 * hides the spinner and does nothing before initViews has found it.
 */
package com.evmeria.lock.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.lock.ui.BaseActivity;
import com.evmeria.lock.ui.widget.ProgressBarView;
import com.ralvavex.screen.lock.screenlock.R;

public class WebActivity extends BaseActivity {
    private Context context = null;
    private WebView webView = null;
    private ProgressBarView progressBar = null;
    private View topLayout = null;
    private TextView titleView = null;
    private String title;
    private String loadUrl = null;

    private JsBridge jsBridge = null;

    /*
     * 读取参数
     */
    private void readArguments(Bundle bundle) {
        // A null bundle, meaning no extras or no saved state, changes nothing, and a missing key
        // keeps the field's previous value, so a restore overwrites only what was saved.
        if (bundle != null) {
            if (bundle.containsKey("load_url"))
                loadUrl = bundle.getString("load_url");
            if (bundle.containsKey("title")) {
                this.title = bundle.getString("title");
            }
        }
    }

	private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Serve cached copies even when they are stale, and go to the network only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new WebClient(this));
        // Exposes jsBridge to page scripts as jsi, so it must already have been created by
        // onCreate.
        webView.addJavascriptInterface(jsBridge, "jsi");

        progressBar = (ProgressBarView) findViewById(R.id.pb_wait);
        topLayout = findViewById(R.id.rl_top);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * 根据传入参数加载title和页面
     */
    private void loadContent() {
        setTitleText(title);
        loadPage(loadUrl);
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    private void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 处理传入参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        readArguments(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_web);
        readIntent();
        jsBridge = new JsBridge();
        initViews();
        loadContent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has already started loading the Intent's URL, so it only
        // updates the field and does not reload the page.
        readArguments(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title is not saved, so after recreation it comes only from the Intent extras read in
        // onCreate.
        outState.putString("load_url", this.loadUrl);
    }

    /**
     * 显示或隐藏进度条
     */
    void setProgressVisible(boolean visible){
        // Guards against calls made before initViews has looked up the bar.
        if(progressBar != null){
            if(visible){
                progressBar.setVisibility(View.VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so the bar gives up its layout space.
                progressBar.setVisibility(View.GONE);
            }
        }
    }

  
}
