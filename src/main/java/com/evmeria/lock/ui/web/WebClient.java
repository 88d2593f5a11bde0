package com.evmeria.lock.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view and shows the progress bar while a page loads.
 */
class WebClient extends WebViewClient {
    final WebActivity activity;

    WebClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.setProgressVisible(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.setProgressVisible(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
