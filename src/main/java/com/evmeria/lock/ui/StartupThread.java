/*
 * Startup work run off the main thread: checks enter times, checks ad updates, then records an
 * analytics event for the entry channel.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;

class StartupThread extends Thread {
	
	final LockMainActivity activity;
	
	StartupThread(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkEnterTimes();
		// A negative channel is clamped to 0 before it is used as the event index.
		if(activity.enterChannel < 0) {
			activity.enterChannel = 0;
		}
		activity.checkAdUpdate();
		UserEventLog.getInstance().record(AnalyticsEvent.forIndex(activity.enterChannel));
	}
}
