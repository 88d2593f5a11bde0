package com.ralvavex.main.diy;

/**
 * Same as LoadSuccessRunnable: dismisses progress and shows the quit dialog.
 */
class LoadFailureRunnable implements Runnable {
	final SaveSceneCallback callback;
	LoadFailureRunnable(SaveSceneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.loadClickListener.activity.dismissProgress();
		callback.loadClickListener.activity.showQuitDialog();
	}
}
