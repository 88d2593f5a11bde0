/*
 * Click handler for the quit dialog's cancel button; it cancels the dialog without calling the
 * quit callback.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class QuitCancelListener implements View.OnClickListener {

	final QuitDialog dialog;
	
	QuitCancelListener(QuitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	
	

}
