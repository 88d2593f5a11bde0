/*
 * Progress callback for the unlock dialog. When progress starts, it removes owner.dialogView from
 * the overlay, clears the reference, and unlocks through owner.unlockDirectly with the held
 * runnable. When progress finishes, it tells the animated view to resume and then tries the
 * removal again. Here the resume message is sent before that removal, the reverse of
 * ViewDismissListenerB.
 */
package com.ralvavex.main.main;

import com.evmeria.lock.view.ProgressCallback;

class ViewDismissListener implements ProgressCallback {

    private final Runnable runnable;
    final LockStateManager owner;

    ViewDismissListener(LockStateManager lockstatemanager, Runnable runnable1) {
        owner = lockstatemanager;
        runnable = runnable1;
    }

    public void onFinish(int i) {
        AnimViewManager.postMessage("resume");

        try {
            owner.overlayFrame.removeView(owner.dialogView);
            owner.dialogView = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onProgress(int i) {
    }

    @Override
    public void onStart(int i) {

        try {
            owner.overlayFrame.removeView(owner.dialogView);
            owner.dialogView = null;

        } catch (Exception exception) {
            exception.printStackTrace();
        }


         // This is outside the try, so the unlock runs even when removing the dialog throws.
         owner.unlockDirectly(runnable);


    }

}
