/*
 * Makes the dialog's progress indicator cancelable; the dialog posts it 5000 ms after showing
 * non-cancelable progress.
 */
package com.evmeria.lock.user.ui.updateinfo;

class CancelRunnable implements Runnable {
	final UpdateUserInfoDialog dialog;
	
	CancelRunnable(UpdateUserInfoDialog dialog)
	{
		this.dialog=dialog;
	}
	
	public void run() {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.setCancelable(true);
		}
	}
}
