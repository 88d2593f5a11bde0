/*
 * Runnable given to the unlock dialog by Unlock on the main thread; it launches the target
 * described by the JSON through its owner.
 */
package com.ralvavex.main.main;

class UnlockMainThreadTask implements Runnable {
	final LockAndroidObserver owner;
	private final String json;

	UnlockMainThreadTask(LockAndroidObserver owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		owner.launchFromJson(json);
	}
}
