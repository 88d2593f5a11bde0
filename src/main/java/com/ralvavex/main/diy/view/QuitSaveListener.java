/*
 * Click handler for the quit dialog's save button: it reports SAVE to the quit callback when one
 * is set, then dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class QuitSaveListener implements View.OnClickListener {

	final QuitDialog dialog;
	
	QuitSaveListener(QuitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.quitCallback!=null)
			dialog.quitCallback.onQuitOption(QuitCallback.SAVE);
		dialog.dismiss();
	}
	
	

}
