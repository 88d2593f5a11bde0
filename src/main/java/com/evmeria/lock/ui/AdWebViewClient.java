package com.evmeria.lock.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeria.lock.util.Tools;

/**
 * A market link from the ad page opens the market and closes the ad; other links load in place.
 */
class AdWebViewClient extends WebViewClient {
	final AdActivity activity;

	AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (Tools.isMarketUrl(url)) {
			Tools.openInMarket(activity, url);
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
