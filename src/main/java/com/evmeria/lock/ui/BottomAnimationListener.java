package com.evmeria.lock.ui;

import android.view.animation.Animation;

/**
 * When the slide ends the transition is done, so message 1 may go to the main screen.
 */
class BottomAnimationListener implements Animation.AnimationListener {
	final LauncherActivity activity;

	BottomAnimationListener(LauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.transitionDone.set(true);
		activity.handler.sendEmptyMessage(1);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
