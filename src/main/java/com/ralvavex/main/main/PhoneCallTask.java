/*
 * Runnable handed to the lock state manager that opens the dialer through the owner observer's
 * context.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.util.ApkInstaller;

class PhoneCallTask implements Runnable {
	final LockAndroidObserver owner;

	PhoneCallTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApkInstaller.openDialer(owner.context);
	}
}
