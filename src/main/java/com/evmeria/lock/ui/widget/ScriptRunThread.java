package com.evmeria.lock.ui.widget;

import com.ralvavex.common.download.DownloadTask;

class ScriptRunThread extends Thread {

	final GifWebView gifView;
	private final DownloadTask runnable;

	ScriptRunThread(GifWebView gifView, DownloadTask runnable) {
		this.gifView = gifView;
		this.runnable = runnable;
	}

	@Override
	public void run() {

		// Runs the download task on this thread; any exception is logged and dropped.
		try {
			runnable.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
