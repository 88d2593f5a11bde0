package com.ralvavex.main.diy;

import com.ralvavex.main.diy.view.SelectBgCallback;

/**
 * Receives the source picked in the background dialog. It clears the activity's dialog reference
 * and passes the choice to handleSourceChoice.
 */
class PicSelectListener implements SelectBgCallback {
	final PicActivity activity;
	PicSelectListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBgSelected(int res) {
		activity.selectBgDialog = null;
		activity.handleSourceChoice(res);
	}
}
