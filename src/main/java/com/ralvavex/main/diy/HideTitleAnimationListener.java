/*
 * Animation listener that removes the title bar from layout only once its hide animation ends, so
 * the bar stays on screen while it animates out.
 */
package com.ralvavex.main.diy;

import android.view.View;
import android.view.animation.Animation;

class HideTitleAnimationListener extends BaseAnimationListener {

    final LockDiyActivity activity;

    HideTitleAnimationListener(LockDiyActivity context, LockDiyActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleBar.setVisibility(View.GONE);
    }
}
