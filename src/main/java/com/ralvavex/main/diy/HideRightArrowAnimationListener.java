/*
 * Animation listener that removes the right flip arrow from layout only once its hide animation
 * ends, so the arrow stays on screen while the animation runs.
 */
package com.ralvavex.main.diy;

import android.view.View;
import android.view.animation.Animation;

class HideRightArrowAnimationListener extends BaseAnimationListener {

    final LockDiyActivity activity;

    HideRightArrowAnimationListener(LockDiyActivity context, LockDiyActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flipRight.setVisibility(View.GONE);
    }
}
