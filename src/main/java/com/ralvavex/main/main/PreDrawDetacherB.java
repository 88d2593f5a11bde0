/*
 * Pre-draw listener with the same behavior as PreDrawDetacher: it detaches from owner.dialogView's
 * observer once and returns true so drawing proceeds.
 */
package com.ralvavex.main.main;

import android.view.ViewTreeObserver;

class PreDrawDetacherB implements ViewTreeObserver.OnPreDrawListener {

    final LockStateManager owner;

    PreDrawDetacherB(LockStateManager lockstatemanager) {
        owner = lockstatemanager;
    }

    public boolean onPreDraw() {
        owner.dialogView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
