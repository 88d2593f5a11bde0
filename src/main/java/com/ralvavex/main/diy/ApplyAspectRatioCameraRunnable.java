/*
 * Runs after a delay on the UI thread once a camera photo is decoded. It dismisses the wait
 * dialog, then locks the crop box to the given ratio, read as width per 100 of height.
 */
package com.ralvavex.main.diy;

import android.app.ProgressDialog;

class ApplyAspectRatioCameraRunnable implements Runnable {
	final PicActivity activity;
	private final ProgressDialog progressDialog;
	private final int aspectRatio;
	ApplyAspectRatioCameraRunnable(PicActivity activity,
			ProgressDialog progressDialog, int aspectRatio) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.aspectRatio = aspectRatio;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		activity.cropImageView.setAspectRatio(aspectRatio, 100);
		activity.cropImageView.setFixedAspectRatio(true);
	}
}
