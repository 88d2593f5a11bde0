package com.evmeria.lock.ui;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

/**
 * Opens the advanced settings screen only for choice 1; other choices do nothing.
 */
class BatteryConfigDialogListener implements ChoiceCallback {
	
	final LockMainActivity activity;
	
	BatteryConfigDialogListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int which) {
		if(which == 1) {
			ActivityLauncher.startSetAdvancedActivity(activity.context);
		}
	}
}
