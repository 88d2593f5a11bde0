package com.ralvavex.main.diy;

/**
 * Identical to LoadFailureRunnable; the callbacks lead to the same UI.
 */
class LoadSuccessRunnable implements Runnable {
	final LoadCallback callback;
	LoadSuccessRunnable(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.loadClickListener.activity.dismissProgress();
		callback.loadClickListener.activity.showQuitDialog();
	}
}
