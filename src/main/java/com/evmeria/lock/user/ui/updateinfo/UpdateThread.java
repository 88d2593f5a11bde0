/*
 * Sends the dialog's nickname and email to UserManager.updateProfile off the calling thread. It
 * writes the outcome into the dialog's fields, which the dialog's dismiss reads later.
 */
package com.evmeria.lock.user.ui.updateinfo;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.user.account.UserManager;
import com.evmeria.lock.user.model.ResultCode;
import com.evmeria.lock.user.model.UserInfo;

class UpdateThread extends Thread {

	final UpdateUserInfoDialog dialog;
	
	UpdateThread(UpdateUserInfoDialog dialog)
	{
		super();
		this.dialog=dialog;
	}
	
	@Override
	public void run() {
		dialog.updating = true;
		UserManager userManager = new UserManager(dialog.context);
		try {
			// Empty values become null, so updateProfile receives either a real value or nothing
			// for each field.
			if (dialog.email == null || "".equals(dialog.email)) {
				dialog.email = null;
			}
			if (dialog.nickname == null || "".equals(dialog.nickname)) {
				dialog.nickname = null;
			}
			StateHolder<UserInfo> state = userManager.updateProfile(dialog.user,
					dialog.email, dialog.nickname);
			if (state != null && state.state != null) {
				int code = state.state.code;
				// A positive code with data stores the new user and sets resultCode to 1, so
				// dismiss reports the user through onUserLoaded.
				if (code > 0 && state.data != null) {
					dialog.user = state.data;
					dialog.resultCode = 1;
				} else if (code == ResultCode.EMAIL_HAS_REGISTED.getCode()) {
					// The toast is left to the handler, which runs on the dialog's thread rather
					// than on this one.
					dialog.handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			dialog.user = null;
			e.printStackTrace();
		}
		dialog.updating = false;
	}
}
