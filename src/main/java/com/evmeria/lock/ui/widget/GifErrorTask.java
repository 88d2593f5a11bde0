package com.evmeria.lock.ui.widget;

class GifErrorTask implements Runnable {

	final GifWebCallback callback;

	GifErrorTask(GifWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		// Hides the progress bar once the download has failed.
		callback.gifView.setProgressVisible(false, true);
	}

}
