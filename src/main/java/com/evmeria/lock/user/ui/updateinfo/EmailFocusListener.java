/*
 * Clears the email field's validation error on every focus change, whether the field gains or
 * loses focus.
 */
package com.evmeria.lock.user.ui.updateinfo;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener
{
	final UpdateUserInfoDialog dialog;
	
	EmailFocusListener(UpdateUserInfoDialog dialog)
	{
		this.dialog=dialog;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		dialog.emailInput.setError(null);
	}
}
