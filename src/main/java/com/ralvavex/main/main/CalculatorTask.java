/*
 * Runnable handed to the lock state manager that opens the calculator through the owner observer's
 * context.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.util.ApkInstaller;

class CalculatorTask implements Runnable {
	final LockAndroidObserver owner;

	CalculatorTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ApkInstaller.openCalculator(owner.context);
	}
}
