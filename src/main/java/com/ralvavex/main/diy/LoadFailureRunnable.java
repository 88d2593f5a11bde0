package com.ralvavex.main.diy;

/**
 * Same as LoadSuccessRunnable: dismisses progress and shows the quit dialog.
 */
class LoadFailureRunnable implements Runnable {
	final LoadCallback callback;
	LoadFailureRunnable(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.loadClickListener.activity.dismissProgress();
		callback.loadClickListener.activity.showQuitDialog();
	}
}
