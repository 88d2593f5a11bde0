/*
 * Runnable that passes a stored key view to the password view's handleKey, so a key press can be
 * handled later.
 */
package com.evmeria.lock.ui.widget;

import android.view.View;

class DelayedKeyTask implements Runnable {
	final CusFigurePwdView pwdView;
	private final View view;

	DelayedKeyTask(CusFigurePwdView pwdView, View view) {
		this.pwdView = pwdView;
		this.view = view;
	}

	public void run() {
		pwdView.handleKey(view);
	}
}
