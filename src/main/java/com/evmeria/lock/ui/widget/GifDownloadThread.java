/*
 * Runs a DownloadTask's execute on its own thread; any Exception is printed and swallowed, so the
 * thread ends quietly.
 */
package com.evmeria.lock.ui.widget;

import com.ralvavex.common.download.DownloadTask;

class GifDownloadThread extends Thread {

	final GifWebView gifView;
	private final DownloadTask runnable;

	GifDownloadThread(GifWebView gifView, DownloadTask runnable) {
		this.gifView = gifView;
		this.runnable = runnable;
	}

	@Override
	public void run() {

		try {
			runnable.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
