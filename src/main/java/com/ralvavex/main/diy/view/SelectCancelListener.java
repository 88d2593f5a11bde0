/*
 * Click handler for the select dialog's cancel button; it cancels the dialog without calling the
 * select callback.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class SelectCancelListener implements View.OnClickListener {

	final SelectBgDialog dialog;
	
	SelectCancelListener(SelectBgDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	
	

}
