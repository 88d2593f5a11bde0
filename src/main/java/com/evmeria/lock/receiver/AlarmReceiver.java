package com.evmeria.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.biz.DiggManager;
import com.evmeria.lock.util.ThemeChecker;
import com.evmeria.lock.util.UpdateChecker;
import com.evmeria.lock.util.UpdateManager;

/**
 * Runs the check behind each repeating alarm that LockBiz.init schedules: theme-pack updates,
 * new themes, a new app version and the like counts.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.hjoy.lock.checkupdate".equals(action)) {
			UpdateChecker.getInstance().checkUpdate(false, true);
		} else if ("com.hjoy.lock.check_new_themes".equals(action)) {
			ThemeChecker.getInstance().checkThemesIfDue();
		} else if ("com.hjoy.lock.check_new_version".equals(action)) {
			UpdateManager.getInstance(context).notifyNewVersionLater();
		} else if ("com.hjoy.lock.check_digg_num".equals(action)) {
			DiggManager.getInstance(context).startUpdate();
		}
	}
}
