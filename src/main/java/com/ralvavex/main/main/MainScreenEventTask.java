package com.ralvavex.main.main;

import com.google.android.gms.analytics.HitBuilders;

class MainScreenEventTask implements Runnable {
	final LockStateManager owner;
	private final String title;
	private final String action;
	
	MainScreenEventTask(LockStateManager stateManager,
			String title, String action) {
		owner = stateManager;
		this.title = title;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			owner.tracker.send(new HitBuilders.EventBuilder().setCategory("主界面").setAction(title).setLabel(action).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
