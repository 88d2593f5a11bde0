/*
 * For the WeatherManager action with its status extra present, it starts a new thread that runs
 * ShopStatusTask to reload settings and push weather info. The new-theme and new-version actions
 * lead to no further work here.
 */
package com.ralvavex.main.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.biz.WeatherManager;

public class ShopStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			if (WeatherManager.actionName.equals(intent.getAction())) {
				String extraStr = WeatherManager.extraKey;
				// -2 marks a missing extra; any other value, including -1, starts the task.
				int shopStatus = intent.getIntExtra(extraStr, -2);
				if (-2 != shopStatus) {
					// The work runs on its own thread, so onReceive returns without waiting for
					// the reload.
					new Thread(new ShopStatusTask(this, context, shopStatus))
							.start();
				}
			} else if ("com.lockscreen_newTheme".equals(intent.getAction())) {
				try {
					intent.getIntExtra("count", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("com.ralvavex.main.hasnewversion".equals(intent
					.getAction())) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
