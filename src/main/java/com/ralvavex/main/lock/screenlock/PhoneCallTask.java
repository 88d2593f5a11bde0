package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class PhoneCallTask implements Runnable {
	final LockControllerService service;

	PhoneCallTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openDialer(service.getApplicationContext());
	}
}
