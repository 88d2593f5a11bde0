/*
 * UI-thread step after a successful save: it dismisses the saving dialog and finishes PicActivity,
 * printing and ignoring any exception.
 */
package com.ralvavex.main.diy;

import android.app.ProgressDialog;

class SaveDoneRunnable implements Runnable {
	final SaveBitmapTask saveTask;
	SaveDoneRunnable(SaveBitmapTask saveTask, ProgressDialog progressDialog) {
		this.saveTask = saveTask;
		this.progressDialog = progressDialog;
	}

	private final ProgressDialog progressDialog;
	@Override
	public void run() {
		try {
			progressDialog.dismiss();
			saveTask.clickListener.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
