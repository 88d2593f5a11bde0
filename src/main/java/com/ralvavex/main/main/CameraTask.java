/*
 * Runnable handed to the lock state manager that opens the camera through the owner observer's
 * context.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.util.ApkInstaller;

class CameraTask implements Runnable {
	final LockAndroidObserver owner;

	CameraTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApkInstaller.openCamera(owner.context);
	}
}
