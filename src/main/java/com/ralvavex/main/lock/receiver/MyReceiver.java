package com.ralvavex.main.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvavex.main.lock.screenlock.LockApplication;

/**
 * 收到新短信时累加锁屏显示的新短信数
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			new Thread(new MyReceiverTask(this, context)).start();
		}
	}

	void incrementNewMessageCount(Context context) {
		synchronized (MyReceiver.class) {
			LockApplication.newMessageCount += 1;
		}
	}
}
