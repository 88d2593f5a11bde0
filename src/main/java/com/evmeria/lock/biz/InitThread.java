/*
 * Background thread started by LockBiz.init that removes stored event records older than ten days
 * without blocking the caller.
 */
package com.evmeria.lock.biz;

import android.content.Context;

class InitThread extends Thread {

	private final Context appContext;

	InitThread(Context context) {
		super();
		this.appContext = context;
	}

	@Override
	public void run() {
		LockBiz.cleanExpiredRecords(appContext);
	}

}
