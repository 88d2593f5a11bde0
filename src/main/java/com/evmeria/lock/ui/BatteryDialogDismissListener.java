package com.evmeria.lock.ui;

import android.content.DialogInterface;

/**
 * Clears the activity's dialog reference so a new battery dialog can be created later.
 */
class BatteryDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final LockMainActivity activity;
	
	BatteryDialogDismissListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.batteryDialog = null;
	}
}
