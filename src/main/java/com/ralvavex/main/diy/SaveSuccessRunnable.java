/*
 * Hides the progress dialog, shows the save-success message in the activity's toast and finishes
 * the activity.
 */
package com.ralvavex.main.diy;

import com.ralvavex.ids.Strings;

class SaveSuccessRunnable implements Runnable {
	final LockDiyActivity activity;
	SaveSuccessRunnable(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissProgress();
		activity.toast.setText(Strings.diy_save_success);
		activity.toast.show();
		activity.finish();
	}
}
