/*
 * Key listener that hides the given progress bar view when the back key arrives, consuming every
 * back key event whether or not the bar was visible and passing all other keys on.
 */
package com.evmeria.lock.ui.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键隐藏进度条
 * 
 */
class BackKeyListener implements View.OnKeyListener {
	final ProgressBarView progressBarView;

	 BackKeyListener(ProgressBarView progressBarView) {
		this.progressBarView = progressBarView;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressBarView.getVisibility() == View.VISIBLE) {
				progressBarView.setVisibility(View.GONE);
			}
			consumed = true;
		}
		return consumed;
	}
}
