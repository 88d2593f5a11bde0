package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class AudioRecorderTask implements Runnable {
	final LockControllerService service;

	AudioRecorderTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openRecorder(service.getApplicationContext());
	}
}
