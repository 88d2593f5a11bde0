// Stand-in for Apache Cordova 3's CordovaWebViewClient: reports page start/end/error to the load listener and the plugins.
package org.apache.cordova;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CordovaWebViewClient extends WebViewClient {

	public interface onLoadListener {
		void onPageStart(String url);

		void onPageEnd(String url);

		void onPageError(String url);
	}

	// defines cordova.exec and cordova.callbackFromNative unless the page brought its own cordova.js
	private static final String BRIDGE_JS = "(function(){if(window.cordova&&cordova.exec)return;"
			+ "var c=window.cordova=window.cordova||{},cbs={},n=0;"
			+ "c.exec=function(ok,fail,service,action,args){var id=service+(n++);cbs[id]={ok:ok,fail:fail};"
			+ "_cordovaNative.exec(service,action,id,JSON.stringify(args||[]));};"
			+ "c.callbackFromNative=function(id,success,status,args,keep){var cb=cbs[id];if(!cb)return;"
			+ "var f=success?cb.ok:cb.fail;if(f)f.apply(null,args);if(!keep)delete cbs[id];};})();";

	private final CordovaWebView view;

	public CordovaWebViewClient(CordovaWebView view) {
		this.view = view;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		if (view.loadListener != null) {
			view.loadListener.onPageStart(url);
		}
		view.postMessage("onPageStarted", url);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		webView.evaluateJavascript(BRIDGE_JS, null);
		if (view.loadListener != null) {
			view.loadListener.onPageEnd(url);
		}
		view.postMessage("onPageFinished", url);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		view.failedUrl = failingUrl;
		if (view.loadListener != null) {
			view.loadListener.onPageError(failingUrl);
		}
		JSONObject data = new JSONObject();
		try {
			data.put("errorCode", errorCode).put("description", description).put("url", failingUrl);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		view.postMessage("onReceivedError", data);
	}
}
