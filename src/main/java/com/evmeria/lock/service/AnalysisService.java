package com.evmeria.lock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.stats.SamplingConfig;
import com.evmeria.lock.stats.UserEventLog;

/**
 * Sends the recorded user events every settings.interval ms, at most settings.length at a time,
 * while the sampling settings are enabled.
 */
public class AnalysisService extends Service {

	private Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SamplingConfig settings = AppGlobals.settings;
		if (settings == null || !settings.enabled) {
			stopSelf();
		} else if (worker == null) {
			worker = new Thread() {
				public void run() {
					SamplingConfig conf;
					while ((conf = AppGlobals.settings) != null && conf.enabled) {
						try {
							Thread.sleep(conf.interval);
						} catch (InterruptedException e) {
							break;
						}
						UserEventLog log = UserEventLog.getInstance();
						if (log.getCount() > 0) {
							log.flushEvents(Math.min(log.getCount(), conf.length));
						}
					}
					worker = null;
					stopSelf();
				}
			};
			worker.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (worker != null) {
			worker.interrupt();
		}
		super.onDestroy();
	}
}
