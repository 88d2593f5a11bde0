package com.evmeria.lock.ui.widget;

class GifStopTask implements Runnable {

	final GifWebCallback callback;

	GifStopTask(GifWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		// Runs stopGif on the handler thread once the download completes.
		callback.gifView.displayGif();
	}

}
