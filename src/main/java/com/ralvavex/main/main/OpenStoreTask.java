/*
 * Runnable that records an enter-store analytics event and then opens the setting activity in a
 * new task, printing any failure.
 */
package com.ralvavex.main.main;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class OpenStoreTask implements Runnable {

	final LockAndroidObserver owner;

	OpenStoreTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(owner.context);
			// A tracker is created on each run; a null tracker only skips the event, not the
			// launch.
			Tracker t = analytics.newTracker("UA-00000000-0");
			if (t != null) {
				t.send(new HitBuilders.EventBuilder().setCategory("锁屏界面").setAction("进入商店").build());
			}
			Intent intent = new Intent(LockAndroidObserver.settingActivityAction);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// REORDER_TO_FRONT brings an existing instance of the activity forward instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle bundle = new Bundle();
			// The enter_channel extra is sent as 3 to the receiving activity.
			bundle.putInt("enter_channel", 3);
			intent.putExtras(bundle);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
