package com.evmeria.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.evmeria.lock.data.AppGlobals;

/**
 * Keeps the battery level in percent in AppGlobals.currentMode for the low-power checks.
 */
public class PhoneStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level >= 0 && scale > 0) {
			AppGlobals.currentMode = level * 100 / scale;
		}
	}
}
