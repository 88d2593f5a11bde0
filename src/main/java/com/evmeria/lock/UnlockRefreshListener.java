/*
 * Listener passed to LockBiz.disableLock from the settings screen: when disabling starts, it
 * re-syncs the lock switch from settings, and the other two callbacks do nothing.
 */
package com.evmeria.lock;

import com.evmeria.lock.view.ProgressCallback;

class UnlockRefreshListener implements ProgressCallback{
	final MainActivity activity;
	UnlockRefreshListener(MainActivity activity){		
		this.activity = activity;
	}
	@Override
	public void onProgress(final int callbackType) {}
	@Override
	public void onFinish(final int callbackType) {
	}
	@Override
	public void onStart(final int callbackType) {
		activity.refreshSpriteLock();
	}
	
}
