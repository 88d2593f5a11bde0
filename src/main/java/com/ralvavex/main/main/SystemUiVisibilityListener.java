/*
 * Reapplies the state manager's immersive flags to the container on every system UI visibility
 * change, so on KitKat and later the bars are hidden again.
 */
package com.ralvavex.main.main;

import android.os.Build;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	
	final LockStateManager owner;
	
	SystemUiVisibilityListener(LockStateManager stateManager) {
		owner = stateManager;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			owner.containerView.setSystemUiVisibility(owner.immersiveFlags);
		}
	}

}
