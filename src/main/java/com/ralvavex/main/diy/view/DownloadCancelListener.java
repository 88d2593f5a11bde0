/*
 * Click handler for the download dialog's cancel button: it notifies the dialog's cancel callback,
 * if one is set, and then dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {

	DownloadCancelListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}
	
	final DownloadDialog dialog;
	
	@Override
	public void onClick(View v) {
		if (dialog.cancelCallback!=null)
			dialog.cancelCallback.onCancel();
		dialog.dismiss();
	}

}
