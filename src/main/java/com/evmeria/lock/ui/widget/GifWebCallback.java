package com.evmeria.lock.ui.widget;

import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadProgress;

/**
 * gif的下载回调
 * 
 */

class GifWebCallback implements DownloadCallback {

	final GifWebView gifView;

	GifWebCallback(GifWebView gifView) {
		this.gifView = gifView;
	}

	@Override
	public void onStart() {

		// Download callbacks may come from a worker thread, so view changes are posted to the
		// handler.
		gifView.handler.post(new GifStartTask(this));
	}

	@Override
	public void onProgress(DownloadProgress progress) {
	}

	@Override
	public void onError(String result) {
		// The error comes from the download thread too, so the progress bar is hidden through the
		// handler; the download is marked done at once.
		gifView.handler.post(new GifErrorTask(this));
		gifView.downloadDone = true;
	}

	@Override
	public void onCancel() {

		// A cancel only marks the download done; the view state is left as it is.
		gifView.downloadDone = true;
	}

	@Override
	public void onComplete() {

		gifView.handler.post(new GifDisplayTask(this));
	}

	public void onFailed() {

		gifView.setProgressVisible(false, true);
		gifView.downloadDone = true;
	}
}
