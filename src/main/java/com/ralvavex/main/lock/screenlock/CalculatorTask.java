package com.ralvavex.main.lock.screenlock;

import com.evmeria.lock.util.ApkInstaller;

class CalculatorTask implements Runnable {
	final LockControllerService service;

	CalculatorTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ApkInstaller.openCalculator(service.getApplicationContext());
	}
}
