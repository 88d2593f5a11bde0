package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class CameraTask implements Runnable {
	final LockControllerService service;

	CameraTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openCamera(service.getApplicationContext());
	}
}
