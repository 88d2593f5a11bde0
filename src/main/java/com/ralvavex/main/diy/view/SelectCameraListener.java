/*
 * Click handler for the camera button: it reports CAMERA to the select callback when one is set,
 * then dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.view.View;

class SelectCameraListener implements View.OnClickListener {

	final SelectBgDialog dialog;
	
	SelectCameraListener(SelectBgDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.selectCallback!=null)
			dialog.selectCallback.onBgSelected(SelectBgCallback.CAMERA);
		dialog.dismiss();
	}
	
	

}
