/*
 * Runnable handed to the lock state manager that opens the alarm clock through the owner
 * observer's context.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.util.ApkInstaller;

class ClockTask implements Runnable {
	final LockAndroidObserver owner;

	ClockTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApkInstaller.openAlarmClock(owner.context);
	}
}
