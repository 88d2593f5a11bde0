/*
 * Sets the activity's shared progress dialog to the given message and makes it non-cancellable. It
 * shows the dialog only when it is not already showing, so repeated calls just update the text;
 * exceptions are printed.
 */
package com.ralvavex.main.diy;

class ShowProgressRunnable implements Runnable {
	final LockDiyActivity activity;
	private final String message;
	ShowProgressRunnable(LockDiyActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			this.activity.progressDialog.setMessage(message);
			this.activity.progressDialog.setCancelable(false);
			this.activity.progressDialog.setCanceledOnTouchOutside(false);
			if (!this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
