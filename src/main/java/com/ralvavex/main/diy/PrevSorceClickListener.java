package com.ralvavex.main.diy;

import android.view.View;

/**
 * Click handler that asks the DIY activity's presenter to select the previous source.
 */
class PrevSorceClickListener implements View.OnClickListener {
	final LockDiyActivity activity;
	PrevSorceClickListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.presenter.selectPrevSorce();
	}
}
