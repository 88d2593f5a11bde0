package com.ralvavex.main.diy;

/**
 * UI-thread task that hides the scene activity's progress dialog and then shows its quit dialog.
 */
class LoadSuccessRunnable implements Runnable {
	final SaveSceneCallback callback;
	LoadSuccessRunnable(SaveSceneCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.loadClickListener.activity.dismissProgress();
		callback.loadClickListener.activity.showQuitDialog();
	}
}
