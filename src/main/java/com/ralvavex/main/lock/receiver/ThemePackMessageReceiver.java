/*
 * Routes a message broadcast for a theme package. If the package matches the currently selected
 * theme pack, the message goes straight to AnimViewManager. Otherwise it is stored in the
 * package_message preferences under the package name. Each branch logs the package and message
 * under one tag.
 */
package com.ralvavex.main.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvavex.main.lock.screenlock.JoyGlobalUtils;
import com.ralvavex.main.main.AnimViewManager;

public class ThemePackMessageReceiver extends BroadcastReceiver {
	
	/**
	 * Action string exposed to senders; onReceive does not check the intent's action, so any
	 * delivered intent goes down this path.
	 */
	static public String THEME_POST_SETTING_ACTION = "com.ralvavex.screen.start.theme.postsetting";

	@Override
	public void onReceive(Context context, Intent intent) {

        try {
            String packageName = intent.getStringExtra("packageName");
            Log.i("LOCK_ACTIVITY_ACTION_THEME_POST_SETTING", "packageName ==> " + packageName);
            String message = intent.getStringExtra("message");
            // A missing packageName extra makes this call throw; the exception is caught and
            // logged, so nothing is posted or stored.
            if (packageName.equals(JoyGlobalUtils.getThemePack(context))) {
                Log.i("LOCK_ACTIVITY_ACTION_THEME_POST_SETTING", "message ==> " + message);
                AnimViewManager.postMessage(message);
            } else {
                Log.i("LOCK_ACTIVITY_ACTION_THEME_POST_SETTING", "save message ==> " + message);
                SharedPreferences messageSetting = context.getSharedPreferences("package_message", Context.MODE_PRIVATE);
                // Keyed by package name, so a later message for the same package replaces the
                // earlier stored one.
                messageSetting.edit().putString(packageName, message).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
