/*
 * Runnable handed to the lock state manager that opens the SMS app through the owner's context.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.util.ApkInstaller;

class MessageTask implements Runnable {
	final LockAndroidObserver owner;

	MessageTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApkInstaller.openSms(owner.context);
	}
}
