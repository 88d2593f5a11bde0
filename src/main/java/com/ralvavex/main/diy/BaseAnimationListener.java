package com.ralvavex.main.diy;

import android.view.animation.Animation;

/**
 * DIY界面控件动画的监听基类，子类只处理动画结束
 */
abstract class BaseAnimationListener implements Animation.AnimationListener {

	final LockDiyActivity context;

	BaseAnimationListener(LockDiyActivity context) {
		this.context = context;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
