/*
 * Runnable that adds its given view to the owner's overlayFrame when run. A failing add, such as
 * for a view that already has a parent, is caught and printed.
 */
package com.ralvavex.main.main;

import android.view.View;

class AddViewRunnable implements Runnable {

    private final View view;
    final LockStateManager owner;

    AddViewRunnable(LockStateManager lockstatemanager, View view1) {
        owner = lockstatemanager;
        view = view1;
    }

    public void run() {
        try {
            owner.overlayFrame.addView(view);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
