package com.evmeria.lock.ui.widget;

class GifDisplayTask implements Runnable {

	final GifWebCallback callback;

	GifDisplayTask(GifWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		// Runs displayGif on the handler thread once the download completes.
		callback.gifView.displayGif();
	}

}
