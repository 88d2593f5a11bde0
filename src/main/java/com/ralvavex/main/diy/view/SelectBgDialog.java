/*
 * Dialog for choosing a background source. The camera and DCMI buttons report CAMERA or DCMI to
 * the SelectBgCallback and then dismiss the dialog, while cancel closes it without reporting
 * anything.
 */
package com.ralvavex.main.diy.view;

import android.app.Dialog;
import android.content.Context;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Styles;
import com.ralvavex.ids.ViewIds;

public class SelectBgDialog extends Dialog {

	public SelectBgDialog(Context context) {
		super(context, Styles.DiyDialog);
		setContentView(Layouts.diy_dialog_select_bg_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		findViewById(ViewIds.diy_dialog_btn_cam).setOnClickListener(new SelectCameraListener(this));
		findViewById(ViewIds.diy_dialog_btn_dcmi).setOnClickListener(new SelectDcmiListener(this));
		findViewById(ViewIds.diy_dialog_btn_cancel).setOnClickListener(new SelectCancelListener(this));
		
	}
	
	/**
	 * Read by the camera and DCMI listeners; when it is null, a choice only dismisses the dialog.
	 */
	SelectBgCallback selectCallback;
	
	public void setSelectCallback(SelectBgCallback callback) {
		this.selectCallback = callback;
	}

}
