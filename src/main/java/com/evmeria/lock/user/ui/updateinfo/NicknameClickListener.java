/*
 * Clears the validation error shown on the dialog's nickname field whenever that field is clicked.
 */
package com.evmeria.lock.user.ui.updateinfo;

import android.view.View;

class NicknameClickListener implements View.OnClickListener
{
	final UpdateUserInfoDialog dialog;
	
	NicknameClickListener(UpdateUserInfoDialog dialog)
	{
		this.dialog=dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.nicknameInput.setError(null);
	}
}
