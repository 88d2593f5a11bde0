/*
 * When the bottom menu's hide animation ends, removes the menu from layout, sets the activity
 * state to 2 and shows the view controller.
 */
package com.ralvavex.main.diy;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏底部菜单的动画监听
 */
class HidePanelAnimationListener extends BaseAnimationListener {

    final LockDiyActivity activity;

    HidePanelAnimationListener(LockDiyActivity context, LockDiyActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomMenu.setVisibility(View.GONE);
        // UpdateArrowsTask re-shows the left arrow only in state 1, so state 2 keeps the arrow
        // from reappearing while the panel is gone.
        activity.state = 2;
        activity.viewController.show();
    }
}
