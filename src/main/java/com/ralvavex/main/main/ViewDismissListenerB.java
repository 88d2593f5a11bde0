/*
 * Progress callback with the same start behavior as ViewDismissListener: it removes and clears
 * owner.dialogView, then unlocks with the held runnable. On finish it clears the dialog first and
 * only then posts the resume message to the animated view.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.view.ProgressCallback;

class ViewDismissListenerB implements ProgressCallback {

    private final Runnable runnable;
    final LockStateManager owner;

    ViewDismissListenerB(LockStateManager lockstatemanager, Runnable runnable1) {
        owner = lockstatemanager;
        runnable = runnable1;
    }

    public void onFinish(int i) {
        try {
            owner.overlayFrame.removeView(owner.dialogView);
            owner.dialogView = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AnimViewManager.postMessage("resume");
    }

    public void onProgress(int i) {
    }

    public void onStart(int i) {
        try {
            owner.overlayFrame.removeView(owner.dialogView);
            owner.dialogView = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This is outside the try, so the unlock still happens if removing the dialog view fails.
        owner.unlockDirectly(runnable);
    }

}
