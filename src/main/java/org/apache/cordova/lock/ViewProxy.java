/*
 * Creates a new CordovaWebView on every GetViewInstance call and keeps only the latest one in a
 * static field before returning it.
 */
package org.apache.cordova.lock;

import android.content.Context;
import android.view.View;

import org.apache.cordova.CordovaWebView;

public class ViewProxy {

	private static final String TAG = "ViewProxy";
	private static CordovaWebView sView = null;
	private static View progressBar;

	public static CordovaWebView GetViewInstance(Context context) {
		sView = new CordovaWebView(context);
		
		return sView;
	}
}
