/*
 * Plays the loading view's exit animation and clears it, then, if the screen is on by flag or
 * power manager, marks it on and briefly pulses the wake lock; otherwise animations are paused.
 */
package com.ralvavex.main.main;

import com.ralvavex.main.lock.receiver.ScreenStateReceiver;

class ReleaseLockTask implements Runnable {
	final LockStateManager owner;
	
	ReleaseLockTask(LockStateManager stateManager) {
		owner = stateManager;
	}
	
	@Override
	public void run() {
		if (owner.loadingView != null) {
			owner.loadingView.playExitAnimation();
			owner.loadingView = null;
		}
		if (!ScreenStateReceiver.screenOn && !owner.powerManager.isScreenOn()) {
			AnimViewManager.pause(false);
			return;
		}
		ScreenStateReceiver.screenOn = true;
		owner.wakeLock.acquire(1000);
		owner.wakeLock.release();
	}
}
