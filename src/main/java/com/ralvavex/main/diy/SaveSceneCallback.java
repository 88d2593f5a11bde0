package com.ralvavex.main.diy;

import com.ralvavex.main.diy.control.bridge.ResultCallback;

/**
 * Both outcomes end the same way: progress is dismissed and the quit dialog is shown on the UI
 * thread.
 */
class SaveSceneCallback implements ResultCallback {
	final SaveSceneClickListener loadClickListener;
	SaveSceneCallback(SaveSceneClickListener loadClickListener) {
		this.loadClickListener = loadClickListener;
	}

	@Override
	public void onCancel() {
		loadClickListener.activity.runOnUiThread(new LoadSuccessRunnable(this));
	}

	@Override
	public void onSaved(String path) {
		loadClickListener.activity.runOnUiThread(new LoadFailureRunnable(this));
	}
}
