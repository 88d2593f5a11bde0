/*
 * Turns message 1, which UpdateThread sends when the email is already registered, into a toast on
 * the thread that created the dialog.
 */
package com.evmeria.lock.user.ui.updateinfo;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final UpdateUserInfoDialog dialog;
	
	UpdateHandler(UpdateUserInfoDialog dialog)
	{
		super();
		this.dialog=dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.showToast(dialog.localeHelper.getString("lab_email_has_registed"));
			break;
		}
		dialog.handler.removeMessages(msg.what);
	}
}
