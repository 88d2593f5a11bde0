/*
 * Click handler for the save button. It reads the scene name field and, only when the name is
 * non-empty, passes it to the save callback and dismisses the dialog.
 */
package com.ralvavex.main.diy.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvavex.ids.ViewIds;

class SaveConfirmListener implements View.OnClickListener {

	final SaveDialog dialog;
	
	SaveConfirmListener(SaveDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EditText sceneNameEditText = (EditText) dialog.findViewById(ViewIds.diy_edit_sence_name);
		String name = sceneNameEditText.getText().toString();
		// An empty name leaves the dialog open and reports nothing, so the user must type a name
		// or cancel.
		if (!TextUtils.isEmpty(name)) {
			if (dialog.saveCallback!=null)
				dialog.saveCallback.onSave(name);
			dialog.dismiss();
		}
	}

}
