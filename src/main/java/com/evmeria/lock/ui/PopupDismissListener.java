/*
 * When the popup menu closes, hides LockMainActivity's menuArrow if it exists, using INVISIBLE so
 * the view keeps its layout space.
 */
package com.evmeria.lock.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final LockMainActivity activity;
	
	PopupDismissListener(LockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.menuArrow != null) {
			activity.menuArrow.setVisibility(View.INVISIBLE);
		}
	}
}
