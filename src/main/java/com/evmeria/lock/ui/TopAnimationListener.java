package com.evmeria.lock.ui;

import android.view.animation.Animation;

/**
 * The top half's slide needs no follow-up; the bottom half's listener moves on.
 */
class TopAnimationListener implements Animation.AnimationListener {
	final LauncherActivity activity;

	TopAnimationListener(LauncherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
