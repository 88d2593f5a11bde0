/*
 * Posted from GifWebViewClient.onPageFinished; hides the progress bar with GONE, freeing its
 * space, and does nothing when the bar is null.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;

class HideProgressTask implements Runnable {

	final GifWebViewClient client;

	HideProgressTask(GifWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {

		if (client.gifView.progressBar != null) {
			client.gifView.progressBar.setVisibility(View.GONE);
		}
	}

}
