/*
 * Shows the web page named by the "url" intent extra in a dimmed window that a touch outside
 * closes. onCreate finishes at once when the extra is missing or empty. Otherwise showAdView
 * builds the whole layout in code, which is why context is set first.
 */
package com.evmeria.lock.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evmeria.lock.util.ImageSizes;
import com.ralvavex.screen.lock.screenlock.R;

public class AdActivity extends BaseActivity {

	private Context context;
	private String url = null;

	/**
	 * Builds a RelativeLayout holding a full-width WebView with JavaScript and automatic window
	 * opening turned on and scroll bars hidden, loads url and makes that layout the content view.
	 * It then turns on dimming behind the window at 0.6 and writes 80% of the screen height into
	 * the window attributes object; for example, a 1600 px screen gives 1280.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void showAdView() {
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(getResources().getColor(R.color.home_page_bg));
		WebView mWebView = new WebView(context);
		mWebView.setWebViewClient(new AdWebViewClient(this));
		mWebView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		mWebView.setInitialScale(0);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		mWebView.loadUrl(url);
		root.addView(mWebView);
		setContentView(root);

		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.6f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.height = (int) (ImageSizes.getScreenSize().height * 0.8);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Window features must be requested before any content view is set, and showAdView sets
		// one later in this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("url")) {
			url = extras.getString("url");
		}
		// An empty string is treated the same as a missing extra, and the screen closes without
		// building any views.
		if (url == null || url.equals("")) {
			finish();
		} else {
			setFinishOnTouchOutside(true);
			showAdView();
		}
	}
}
