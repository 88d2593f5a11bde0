package com.ralvavex.main.main;

class UnlockMainThreadTask implements Runnable {
	final LockAndroidObserver owner;
	private final String json;

	UnlockMainThreadTask(LockAndroidObserver owner, String url) {
		this.owner = owner;
		this.json = url;
	}

	@Override
	public void run() {
		owner.launchFromJson(json);
	}
}
