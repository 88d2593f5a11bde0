/*
 * Runnable that calls the owner's showUnlockDialog with the wrapped runnable, so the dialog
 * appears only when this is executed.
 */
package com.ralvavex.main.main;

class DeferredRunnable implements Runnable {

    final LockStateManager owner;
    private final Runnable runnable;

    DeferredRunnable(LockStateManager lockstatemanager, Runnable runnable1) {
        owner = lockstatemanager;
        runnable = runnable1;
    }

    public void run() {
        owner.showUnlockDialog(runnable);
    }

}
