/*
 * Touch listener that, on each finger-down, closes and hides the owner's static toolboxController
 * if one is set, then clears it. Later touches do nothing until a controller is set again. It
 * returns false, so the touch still reaches the view's own handling.
 */
package com.ralvavex.main.main;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements android.view.View.OnTouchListener {

    final LockStateManager owner;

    TouchDismissListener(LockStateManager lockstatemanager) {
        owner = lockstatemanager;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            if (LockStateManager.toolboxController != null) {
                LockStateManager.toolboxController.closeBox();
                LockStateManager.toolboxController.setVisible(false);
                LockStateManager.toolboxController = null;
            }
            Log.i("test", "for testing 2.");
        }
        return false;
    }
}
