package com.evmeria.lock.util;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.SamplingConfigLoader;
import com.evmeria.lock.data.AppGlobals;

/**
 * One-shot process set-up for the first screen: registers the battery and package receivers and
 * restores the sampling settings on a worker thread.
 */
public final class AppInitializer {

	private static boolean done;

	public static synchronized void init() {
		if (done || AppGlobals.appContext == null) {
			return;
		}
		done = true;
		ActivityLauncher.registerReceivers(AppGlobals.appContext);
		new Thread() {
			public void run() {
				new SamplingConfigLoader(AppGlobals.appContext).loadConfig();
			}
		}.start();
	}
}
