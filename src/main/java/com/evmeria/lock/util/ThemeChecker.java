/*
 * Decides when to look for new themes, starts the check on a background thread, and turns a
 * response map of per-key counts into a broadcast, an EventBus event and a notification. The
 * single instance holds the checkingThemes flag: ThemeCheckThread sets and clears it,
 * handleThemesResponse clears it too, and checkThemes skips while it is set. checkThemesIfDue
 * applies the interval and daytime gates, which a forced check bypasses, and scheduleThemeCheck
 * sets a repeating alarm that sends a check broadcast.
 */
package com.evmeria.lock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.NotificationActivity;
import com.ralvavex.main.event.NewThemesEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class ThemeChecker {

	private static ThemeChecker instance = null;


	/**
	 * Written by ThemeCheckThread, setChecking and handleThemesResponse; checkThemes returns early
	 * while it is true.
	 */
	boolean checkingThemes = false;


	private ThemeChecker() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ThemeChecker getInstance() {
		if (ThemeChecker.instance == null)
			ThemeChecker.instance = new ThemeChecker();

		return instance;
	}

	/**
	 * Each key's integer value is a count of new themes. Positive counts are stored through
	 * AppGlobals.putCount, and every value is added to the total. For {a:3, b:0, c:2} the total is
	 * 5, and only a and c are stored.
	 */
	public void handleThemesResponse(JSONObject map) {

		int totalThemes = 0;
		try {

			Iterator<String> itr = map.keys();
			while (itr.hasNext()) {
				try {
					String k = itr.next();
					// A value that is not an integer throws here, and only that key is skipped.
					int value = map.getInt(k);
					if (value > 0) {
						AppGlobals.putCount(k, value);
					}
					totalThemes += value;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Nothing is broadcast, posted or notified unless the total is above zero.
			if (totalThemes > 0) {
				Logger.logInfo("check new themes success");
				Bundle data = new Bundle();
				data.putInt("count", totalThemes);
				Intent intent = new Intent("com.lockscreen_newTheme");
				intent.putExtras(data);
				AppGlobals.appContext.sendBroadcast(intent);
				NewThemesEvent pos = new NewThemesEvent();
				pos.count = totalThemes;
				de.greenrobot.event.EventBus.getDefault().post(pos);
				notifyNewThemes(totalThemes);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		// Clears the flag whatever the outcome, which also ends a check that was marked with
		// setChecking.
		checkingThemes = false;
	}

	public void setChecking(boolean checking) {
		this.checkingThemes = checking;
	}

	private void notifyNewThemes(int themesCount) {

		Context cxt = AppGlobals.appContext;
		if (cxt == null)
			return;

		// This method only reads the last-check time and never writes it.
		long lastCheckingTime = LockPrefs.getLastCheckNewThemeTime();
		if (lastCheckingTime <= 0) // skip the notify when the first check

			return;
		Intent notifyIntent = new Intent(cxt, NotificationActivity.class);

		Bundle b = new Bundle();
		b.putString("action", "com.lock.new_theme");
		b.putInt("id", 73730);

		notifyIntent.putExtras(b);
		StringLoader prompts = StringLoader.getInstance(cxt);

		String title = prompts.getString("lab_notification_new_themes_tricket");
		String content = prompts.getString("lab_notification_new_themes_nums");
		String msg = prompts
				.getString("lab_notificatioin_new_themes_content");

		// The count is formatted into the nums template, so 5 new themes fills that text with 5.
		NotificationHelper.showNotification(cxt, R.drawable.ic_launcher,
				73730, title,
				Tools.formatString(content, themesCount), msg, notifyIntent);
	}

	/**
	 * Uses Date.getHours in the device's default time zone; hours 6 through 22 count as daytime,
	 * so 22:59 passes and 23:00 does not.
	 */
	public boolean isDaytime(long timeMill) {
		Date now = new Date(timeMill);
		int hour = now.getHours();
		return hour >= 6 && hour <= 22;
	}

	public boolean isCheckDue() {
		long lastCheckTime = LockPrefs.getLastCheckNewThemeTime();

		// Due once more than 6 h less 10 min has passed since the last check; e.g. 5 h 55 min is
		// due, but 5 h is not.
		return System.currentTimeMillis() - lastCheckTime
				- 21600000L > -1000 * 60 * 10;
	}

	public void checkThemesIfDue() {
		checkThemes(false);
	}

	/**
	 * The busy flag is checked first, so even a forced check is dropped while another one runs.
	 * Without force, the interval gate and the daytime gate must both pass.
	 */
	public void checkThemes(boolean force) {
		if (checkingThemes) {
			Logger.logInfo("in checking new themes ...");
			return;
		}
		if (!force) {
			if (!isCheckDue()) {
				Logger.logInfo("time too short : "
						+ LockPrefs.getLastCheckNewThemeTime());
				return;
			}
			if (!isDaytime(System.currentTimeMillis())) {
				Logger.logInfo("sleeping time...");
				return;
			}
		} else {
			Logger.logInfo("force check new themes ...");
		}

		Logger.logInfo("start check new themes...");
		new ThemeCheckThread(this).start();
	}

	/**
	 * alarm periodically
	 */
	public void scheduleThemeCheck() {
		// Cancelling with FLAG_CANCEL_CURRENT and the same intent before setRepeating replaces any
		// earlier alarm, so repeated calls leave one schedule.
		Context cxt = AppGlobals.appContext;
		AlarmManager am = (AlarmManager) cxt
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.hjoy.lock.check_new_themes");
		intent.setPackage(cxt.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(cxt, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pi);
		// The first broadcast fires 5 seconds from now and then every 18000000 ms, which is 5
		// hours, and it can wake the device.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ 5000, 18000000L, pi);
	}

}
