/*
 * Click handler for the quit dialog's new button: it reports NEW to the quit callback when one is
 * set, then dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class QuitNewListener implements View.OnClickListener {

	final QuitDialog dialog;
	
	QuitNewListener(QuitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.quitCallback!=null)
			dialog.quitCallback.onQuitOption(QuitCallback.NEW);
		dialog.dismiss();
	}
	
	

}
