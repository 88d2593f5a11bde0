/*
 * Runnable that calls its MyReceiver owner's incrementNewMessageCount with the stored context when
 * it runs.
 */
package com.ralvavex.main.lock.receiver;

import android.content.Context;

class MyReceiverTask implements Runnable {
	final MyReceiver owner;
	private final Context context;

	MyReceiverTask(MyReceiver owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void run() {
		owner.incrementNewMessageCount(context);
	}
}
