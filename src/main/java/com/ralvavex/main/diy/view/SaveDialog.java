/*
 * Dialog that asks for a scene name. setSceneName fills in the text field first, and the save
 * button hands a non-empty name to the SaveCallback. Cancel, back or a tap outside close the
 * dialog without saving.
 */
package com.ralvavex.main.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.ralvavex.ids.Layouts;
import com.ralvavex.ids.Styles;
import com.ralvavex.ids.ViewIds;

public class SaveDialog extends Dialog {

	public SaveDialog(Context context) {
		super(context, Styles.DiyDialog);
		setContentView(Layouts.diy_dialog_save_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		findViewById(ViewIds.diy_dialog_btn_cancel).setOnClickListener(new SaveCancelListener(this));
		findViewById(ViewIds.diy_dialog_btn_save).setOnClickListener(new SaveConfirmListener(this));
		
	}
	
	/**
	 * Read by SaveConfirmListener; when it is null, a confirmed save only dismisses the dialog.
	 */
	SaveCallback saveCallback;
	
	public void setSaveCallback(SaveCallback callback) {
		this.saveCallback = callback;
	}
	
	/**
	 * Fills in the same field that SaveConfirmListener reads when save is tapped.
	 */
	public void setSceneName(String sceneName) {
		EditText sceneNameEditText = (EditText) findViewById(ViewIds.diy_edit_sence_name);
		sceneNameEditText.setText(sceneName);
	}

}
