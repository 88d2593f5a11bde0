/*
 * Checks whether the screen is on by the receiver flag or the power manager; if so it syncs the
 * flag, pulses the wake lock and tells the joy manager the lock is showing, otherwise it pauses
 * animations.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.data.AppGlobals;
import com.ralvavex.main.lock.receiver.ScreenStateReceiver;

class ShowLockCheckTask implements Runnable {
	final LockStateManager owner;
	
	ShowLockCheckTask(LockStateManager stateManager) {
		owner = stateManager;
	}
	
	@Override
	public void run() {
		if (ScreenStateReceiver.screenOn || owner.powerManager.isScreenOn()) {
			ScreenStateReceiver.screenOn = true;
			owner.wakeLock.acquire(1000);
			owner.wakeLock.release();
			try {
				if (AppGlobals.initialized) {
					owner.joyManager.isJoyLockShowing(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AnimViewManager.pause(false);
		}
	}
}
