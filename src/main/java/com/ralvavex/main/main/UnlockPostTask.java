/*
 * Runnable posted by Unlock off the main thread; it launches the JSON-described target through its
 * owner.
 */
package com.ralvavex.main.main;

class UnlockPostTask implements Runnable {
	final LockAndroidObserver owner;
	private final String json;

	UnlockPostTask(LockAndroidObserver owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		owner.launchFromJson(json);
	}
}
