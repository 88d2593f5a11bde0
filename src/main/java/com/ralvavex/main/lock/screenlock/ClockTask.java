package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class ClockTask implements Runnable {
	final LockControllerService service;

	ClockTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openAlarmClock(service.getApplicationContext());
	}
}
