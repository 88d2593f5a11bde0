/*
 * Runnable chosen by openThemeSetting for the weather action; it opens the weather settings
 * activity by its implicit action in a new task, printing failures.
 */
package com.ralvavex.main.main;

import android.content.Intent;

class WeatherSettingTask implements Runnable {
	final LockAndroidObserver owner;

	WeatherSettingTask(LockAndroidObserver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent("com.ralvavex.screen.weathersetting");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
