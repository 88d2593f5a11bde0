/*
 * Ties web view load events to the detail screen's progress bar. The bar is shown when a page
 * starts and hidden when it finishes or fails. Each callback checks first that the bar exists.
 */
package org.apache.cordova.lock;

import org.apache.cordova.CordovaWebViewClient;

class DetailActivityLoadListener implements CordovaWebViewClient.onLoadListener {

	final DetailActivity activity;
	
	DetailActivityLoadListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageEnd(String url) {
		if(activity.progressBarView != null) {
			activity.progressBarView.hide();
		}
	}

	@Override
	public void onPageError(String url) {
		if(activity.progressBarView != null) {
			activity.progressBarView.hide();
		}
	}

	@Override
	public void onPageStart(String url) {
		if(activity.progressBarView != null) {
			activity.progressBarView.show();
		}
	}

}
