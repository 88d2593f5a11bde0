/*
 * Clears the validation error shown on the dialog's email field whenever that field is clicked.
 */
package com.evmeria.lock.user.ui.updateinfo;

import android.view.View;

class EmailClickListener implements View.OnClickListener
{
	final UpdateUserInfoDialog dialog;
	
	EmailClickListener(UpdateUserInfoDialog dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.emailInput.setError(null);
	}
}
