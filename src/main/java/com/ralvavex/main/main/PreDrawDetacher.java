/*
 * Pre-draw listener that removes itself from owner.dialogView's tree observer at the first
 * pre-draw. It returns true, so that frame still draws.
 */
package com.ralvavex.main.main;

import android.view.ViewTreeObserver;

class PreDrawDetacher implements ViewTreeObserver.OnPreDrawListener {

    final LockStateManager owner;

    PreDrawDetacher(LockStateManager lockstatemanager) {
        owner = lockstatemanager;
    }

    public boolean onPreDraw() {
        owner.dialogView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
