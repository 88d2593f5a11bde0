// Stand-in for Apache Cordova 3's CordovaActivity: an activity showing a CordovaWebView that loads the given URL.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaActivity extends Activity implements CordovaInterface {
	protected CordovaWebView appView;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	/** Creates the web view on first use, under any view already added to the content. */
	public void loadUrl(String url) {
		if (appView == null) {
			appView = new CordovaWebView(this);
			((ViewGroup) findViewById(android.R.id.content)).addView(appView, 0,
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		appView.loadUrl(url);
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appView != null) {
			appView.handleDestroy();
		}
		threadPool.shutdown();
	}
}
