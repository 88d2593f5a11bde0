package com.ralvavex.main.diy;

import android.view.View;

/**
 * Rotates the crop image by 90 degrees on each click; any exception from the crop view is printed
 * and ignored.
 */
class RotateClickListener implements View.OnClickListener {
	final PicActivity activity;
	RotateClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		try {
			activity.cropImageView.rotateImage(90);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
