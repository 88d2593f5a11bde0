/*
 * Animation listener that sets the activity's state to 1 when an animation ends. It then runs,
 * once, any action queued with setPendingAction.
 */
package com.ralvavex.main.diy;

import android.view.animation.Animation;

class PendingAnimationListener extends BaseAnimationListener {
	
	final LockDiyActivity activity;
	PendingAnimationListener(LockDiyActivity activity) {
		super(activity);
		this.activity = activity;
	}

	private Runnable pendingAction;
	public void setPendingAction(Runnable pendingAction) {
		this.pendingAction = pendingAction;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.state = 1;
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

}
