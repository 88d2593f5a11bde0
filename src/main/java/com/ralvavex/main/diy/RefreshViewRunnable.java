package com.ralvavex.main.diy;

import android.view.ViewGroup;

/**
 * Refreshes the title and mounts the presenter's current fragment switcher view into anim_layout,
 * then notifies the switcher.
 */
class RefreshViewRunnable implements Runnable {
	final LockDiyActivity activity;
	RefreshViewRunnable(LockDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.titleBar.getTitleText().setText(
				activity.presenter.getSceneName());
		this.activity.fragmentSwitcher = this.activity.dataPresenter
				.getFragmentSwitcher();
		// A view may have only one parent, so it is detached from any other parent before being
		// added.
		if (this.activity.fragmentSwitcher.getView().getParent() != null
				&& this.activity.anim_layout != this.activity.fragmentSwitcher
						.getView().getParent()) {
			// 如果view已经拥有父控件
			// 把子控件从父控件中删除
			ViewGroup parent = (ViewGroup) this.activity.fragmentSwitcher
					.getView().getParent();
			parent.removeView(this.activity.fragmentSwitcher.getView());
		}

		// If the view is already inside anim_layout, it is left there and not added again.
		if (this.activity.fragmentSwitcher.getView().getParent() != this.activity.anim_layout) {
			this.activity.anim_layout.addView(
					this.activity.fragmentSwitcher.getView(), new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		this.activity.fragmentSwitcher.show();
	}
}
