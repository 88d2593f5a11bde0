// Stand-in for Apache Cordova 3's CordovaPlugin: base of the native plugins the page calls through cordova.exec.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
	public CordovaInterface cordova;
	public CordovaWebView webView;

	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		this.cordova = cordova;
		this.webView = webView;
	}

	/** Returns false for an action the plugin does not know. */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	public Object onMessage(String id, Object data) {
		return null;
	}

	public void onDestroy() {
	}
}
