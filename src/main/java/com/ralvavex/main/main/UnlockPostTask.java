package com.ralvavex.main.main;

class UnlockPostTask implements Runnable {
	final LockAndroidObserver owner;
	private final String json;

	UnlockPostTask(LockAndroidObserver owner, String url) {
		this.owner = owner;
		this.json = url;
	}

	@Override
	public void run() {
		owner.launchFromJson(json);
	}
}
