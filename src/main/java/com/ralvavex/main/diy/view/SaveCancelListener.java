/*
 * Click handler for the save dialog's cancel button; it cancels the dialog without calling the
 * save callback.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class SaveCancelListener implements View.OnClickListener {

	SaveCancelListener(SaveDialog dialog) {
		this.dialog = dialog;
	}
	
	final SaveDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	
	

}
