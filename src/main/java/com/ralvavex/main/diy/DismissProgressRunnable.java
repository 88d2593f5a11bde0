package com.ralvavex.main.diy;

/**
 * Task that hides the LockDiyActivity progress dialog when it runs, for posting to the UI thread.
 */
class DismissProgressRunnable implements Runnable {
	final LockDiyActivity activity;
	DismissProgressRunnable(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.dismissProgress();
	}
}
