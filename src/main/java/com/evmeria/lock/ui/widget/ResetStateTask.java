/*
 * Restores the password view's prompt: it turns needToast back on and shows againHint when
 * firstInput is false, otherwise inputHint.
 */
package com.evmeria.lock.ui.widget;

class ResetStateTask implements Runnable {
	final CusFigurePwdView pwdView;

	ResetStateTask(CusFigurePwdView pwdView) {
		this.pwdView = pwdView;
	}

	public void run() {
		pwdView.needToast = true;
		if (!pwdView.firstInput) {
			pwdView.setLabel(pwdView.againHint);
		} else {
			pwdView.setLabel(pwdView.inputHint);
		}
	}

}
