/*
 * Click handler that makes a click on its view act like the system back key.
 */
package com.ralvavex.main.diy;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LockDiyActivity activity;
	BackClickListener(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}
}
