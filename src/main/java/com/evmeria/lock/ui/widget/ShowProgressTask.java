/*
 * Posted from GifWebViewClient.onPageStarted; shows the GIF view's progress bar and skips it when
 * the bar is null.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;

class ShowProgressTask implements Runnable {

	final GifWebViewClient client;

	ShowProgressTask(GifWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {

		if (client.gifView.progressBar != null) {
			client.gifView.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
