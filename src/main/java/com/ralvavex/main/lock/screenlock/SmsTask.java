package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class SmsTask implements Runnable {
	final LockControllerService service;

	SmsTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openSms(service.getApplicationContext());
	}
}
