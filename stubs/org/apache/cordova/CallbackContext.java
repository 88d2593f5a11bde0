// Stand-in for Apache Cordova 3's CallbackContext: sends a plugin's results back to the page's exec callback.
package org.apache.cordova;

public class CallbackContext {
	private final String callbackId;
	private final CordovaWebView webView;
	private boolean finished;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public String getCallbackId() {
		return callbackId;
	}

	/** Only the first result without keepCallback reaches the page; later ones are dropped. */
	public void sendPluginResult(PluginResult result) {
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = !result.getKeepCallback();
		}
		webView.sendJavascript(result.toCallbackJs(callbackId));
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}
}
