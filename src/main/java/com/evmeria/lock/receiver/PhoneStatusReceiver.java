package com.evmeria.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.Tools;
import com.ralvavex.main.event.NetworkChangedEvent;

/**
 * Keeps the battery level in percent in AppGlobals.batteryLevel for the low-power checks, and posts
 * a network change as a NetworkChangedEvent (networkType = Tools.getNetworkType()) for ThemeManager2's Wi-Fi queue.
 */
public class PhoneStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkChangedEvent size = new NetworkChangedEvent();
			size.networkType = Tools.getNetworkType();
			de.greenrobot.event.EventBus.getDefault().post(size);
			return;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level >= 0 && scale > 0) {
			AppGlobals.batteryLevel = level * 100 / scale;
		}
	}
}
