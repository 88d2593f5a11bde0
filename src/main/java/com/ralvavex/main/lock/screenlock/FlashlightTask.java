package com.ralvavex.main.lock.screenlock;

import android.content.Intent;

class FlashlightTask implements Runnable {
	final LockControllerService service;

	FlashlightTask(LockControllerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Intent mainIntent = new Intent("com.ralvavex.screen.action.FLASHLIGHT");
			mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplicationContext().startActivity(mainIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Intent mainIntent = new Intent("com.ralvavex.screen.download");
			mainIntent.putExtra("app_id", 8);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplicationContext().startActivity(mainIntent);
		}
	}
}
