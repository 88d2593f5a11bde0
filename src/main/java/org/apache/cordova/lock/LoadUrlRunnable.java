/*
 * Clears the plugin web view's history and then loads a URL. DetailInfo.showUrl posts it to the UI
 * thread.
 */
package org.apache.cordova.lock;

class LoadUrlRunnable implements Runnable {
	
	final DetailInfo plugin;
	private final String url;
	
	LoadUrlRunnable(DetailInfo plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}
	
	@Override
	public void run() {
		plugin.webView.clearHistory();
		plugin.webView.loadUrl(url);
	}
	
}
