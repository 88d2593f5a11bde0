/*
 * Tracks page loading in the GIF web view: onPageStarted posts ShowProgressTask and onPageFinished
 * posts HideProgressTask, both through gifView.handler, so the progress bar changes run on that
 * handler's thread.
 */
package com.evmeria.lock.ui.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GifWebViewClient extends WebViewClient {

	final GifWebView gifView;

	GifWebViewClient(GifWebView gifView) {
		super();
		this.gifView = gifView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		gifView.handler.post(new HideProgressTask(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		gifView.handler.post(new ShowProgressTask(this));
	}
}
