/*
 * Posted from GifWebCallback.onStart so the GIF view's progress display is switched on through its
 * handler.
 */
package com.evmeria.lock.ui.widget;

class GifStartTask implements Runnable {

	final GifWebCallback callback;

	GifStartTask(GifWebCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		callback.gifView.setProgressVisible(true, false);
	}

}
