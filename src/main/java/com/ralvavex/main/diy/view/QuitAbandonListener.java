/*
 * Click handler for the quit dialog's abandon button: it reports ABANDON to the dialog's quit
 * callback when one is set, then dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class QuitAbandonListener implements View.OnClickListener {

	final QuitDialog dialog;
	
	QuitAbandonListener(QuitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.quitCallback!=null)
			dialog.quitCallback.onQuitOption(QuitCallback.ABANDON);
		dialog.dismiss();
	}
	
	

}
