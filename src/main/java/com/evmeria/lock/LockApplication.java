/*
 * Logs a start message and passes this Application to LockBiz.init when the process starts, before
 * any activity is created.
 */
package com.evmeria.lock;

import android.app.Application;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.util.Logger;

public class LockApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.logInfo("LockApplication start");
		LockBiz.init(this);
	}

}
