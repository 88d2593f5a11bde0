/*
 * Background runnable that first reloads WeatherManager's configuration and then sends the given
 * status code through LockStateManager.sendWeatherInfo.
 */
package com.ralvavex.main.lock.receiver;

import android.content.Context;

import com.evmeria.lock.biz.WeatherManager;
import com.ralvavex.main.main.LockStateManager;

class ShopStatusTask implements Runnable {

	final ShopStatusReceiver owner;
	private final Context context;
	private final int statusCode;
	
	ShopStatusTask(ShopStatusReceiver owner, Context context,
			int statusCode) {
		this.owner = owner;
		this.context = context;
		this.statusCode = statusCode;
	}

	public void run() {
		try {
			WeatherManager.getInstance(context).reloadConfig();
			LockStateManager lockStateManager = LockStateManager.getInstance(context);
			lockStateManager.sendWeatherInfo(statusCode);
		} catch (Exception e) {
			// Failures are only logged, and the thread then ends.
			e.printStackTrace();
		}
	}

}
