/*
 * Click handler for the DCMI button: it reports DCMI to the select callback when one is set, then
 * dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class SelectDcmiListener implements View.OnClickListener {

	final SelectBgDialog dialog;
	
	SelectDcmiListener(SelectBgDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.selectCallback!=null)
			dialog.selectCallback.onBgSelected(SelectBgCallback.DCMI);
		dialog.dismiss();
	}
	
	

}
