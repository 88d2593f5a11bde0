package com.ralvavex.main.diy;

import android.view.ViewGroup;

/**
 * Refreshes the title and mounts the presenter's current view controller's view into anim_layout,
 * then notifies the controller.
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
		this.activity.viewController = this.activity.dataPresenter
				.getViewController();
		// A view may have only one parent, so it is detached from any other parent before being
		// added.
		if (this.activity.viewController.getView().getParent() != null
				&& this.activity.anim_layout != this.activity.viewController
						.getView().getParent()) {
			// 如果view已经拥有父控件
			// 把子控件从父控件中删除
			ViewGroup parent = (ViewGroup) this.activity.viewController
					.getView().getParent();
			parent.removeView(this.activity.viewController.getView());
		}

		// If the view is already inside anim_layout, it is left there and not added again.
		if (this.activity.viewController.getView().getParent() != this.activity.anim_layout) {
			this.activity.anim_layout.addView(
					this.activity.viewController.getView(), new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		this.activity.viewController.show();
	}
}
