/*
 * Keeps per-key Digg data in two SharedPreferences files: a user file with each key's state (1 to
 * 4, default 1) and a sum file with totals. advanceState and revertState move a key between
 * states, and getTotalCount adjusts the stored total by that state. A successful syncDiggData
 * stores today's day of year, so needsUpdateToday returns false for the rest of the day;
 * scheduleAlarm sets a repeating check broadcast.
 */
package com.evmeria.lock.biz;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.request.DiggSync;
import com.evmeria.lock.util.PrefsHelper;

import java.util.Calendar;

/**
 * 用户点赞状态: 1 未点赞, 2 本地已点赞(未计入总数), 3 已点赞, 4 本地已取消(仍计入总数)
 */
public class DiggManager {

	private static DiggManager instance;

	private Context context;
	private DiggSync diggSync;
	
	private SharedPreferences userPrefs;
	private SharedPreferences sumPrefs;
	
	/**
	 * Set by DiggUpdateTask while a sync runs so that a task started meanwhile skips syncing.
	 */
	public boolean updating;
	
	private DiggManager(Context context) {
		this.context = context;
		diggSync = new DiggSync(context);
		initPrefs();
	}

	/**
	 * Lazily creates one shared instance; the context from the first call is kept and later
	 * contexts are ignored.
	 */
	public static DiggManager getInstance(Context context) {
		if (instance == null) {
			instance = new DiggManager(context);
		}
		return instance;
	}

	private void initPrefs() {
		if (userPrefs == null) {
			userPrefs = PrefsHelper.getPrefs(context,
					"digg_user_subject");
		}

		if (sumPrefs == null) {
			sumPrefs = PrefsHelper
					.getPrefs(context, "digg_sum_subject");
		}
	}

    public int getState(String key) {
        return userPrefs.getInt(key, 1);
    }

	public boolean syncDiggData() {
		boolean ret = diggSync.syncDigg();

		if (ret) {
			PrefsHelper.putIntPref(context, "DiggDataBiz",
					"lastUpdateDay",
					Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		}
		return ret;
	}

	/**
	 * State 1 becomes 2 and state 4 becomes 3; states 2 and 3 stay as they are.
	 */
	public void advanceState(String key) {
		int state = userPrefs.getInt(key, 1);
		if (state == 2
				|| state == 3) {
			// 不能处理
		} else if (state == 4) {
            userPrefs.edit().putInt(key, 3).commit();
		} else if (state == 1) {
            userPrefs.edit().putInt(key, 2).commit();
		}
	}

	public boolean needsUpdateToday() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

		int lastUpdateDay = PrefsHelper.getIntPref(context,
				"DiggDataBiz", "lastUpdateDay", -1);// 上次更新时间

		// Only the day of year is compared; a stored -1 (never synced) always differs, so the
		// first check returns true.
		if (lastUpdateDay != day) {
			return true;
		}
		return false;
	}

	public void startUpdate() {
		new Thread(new DiggUpdateTask(this)).start();
	}

	/**
	 * Undoes advanceState: state 2 returns to 1 and state 3 becomes 4; states 1 and 4 stay.
	 */
	public void revertState(String key) {
		int state = userPrefs.getInt(key, 1);
		if (state == 4 || state == 1) {
			// 不能处理
		} else if (state == 2) {
            userPrefs.edit().putInt(key, 1).commit();
		} else if (state == 3) {
            userPrefs.edit().putInt(key, 4).commit();
		}
	}

	/**
	 * 获取总点赞数
	 */
	public int getTotalCount(String appPkgName) {
		// Example: a stored total of 10 gives 11 with state 2 and 9 with state 4; a total of 0
		// with state 4 is clamped to 0 rather than -1.
		int v = sumPrefs.getInt(appPkgName, 0);
		int state = userPrefs.getInt(appPkgName, 1);

		if (state == 2) {
			v += 1;
		} else if (state == 4) {
			if (v - 1 >= 0) {
				v = v - 1;
			} else {
				v = 0;
			}
		}
		return v;
	}

	public void scheduleAlarm() {
		Context context = AppGlobals.appContext;
		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.hjoy.lock.check_digg_num");
		intent.setPackage(context.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// Cancelling the matching PendingIntent first keeps repeated calls to a single schedule,
		// whose first trigger is 2 seconds from now.
		mgr.cancel(pi);
		// 4小时更新一次
		mgr.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 2000,
				14400000L, pi);
	}
}
