/*
 * Runnable that sends one analytics event in the main-screen category, with the given action and
 * label, through the state manager's tracker, printing any failure.
 */
package com.ralvavex.main.main;

import com.google.android.gms.analytics.HitBuilders;

class MainScreenEventTask implements Runnable {
	final LockStateManager owner;
	private final String action;
	private final String label;
	
	MainScreenEventTask(LockStateManager stateManager,
			String action, String label) {
		owner = stateManager;
		this.action = action;
		this.label = label;
	}

	@Override
	public void run() {
		try {
			owner.tracker.send(new HitBuilders.EventBuilder().setCategory("主界面").setAction(action).setLabel(label).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
