/*
 * For each message received, removes any still-queued messages with the same what code from the
 * password view's handler.
 */
package com.evmeria.lock.ui.widget;

import android.os.Handler;
import android.os.Message;

 class CusFigureHandler extends Handler {

	final CusFigurePwdView pwdView;

	CusFigureHandler(CusFigurePwdView pwdView) {
		super();
		this.pwdView = pwdView;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		pwdView.handler.removeMessages(msg.what);
	}

}
