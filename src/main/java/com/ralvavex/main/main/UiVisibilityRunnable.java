/*
 * Runnable posted after touches that reapplies the owner's system UI flags to the lock frame. It
 * uses immersiveFlags on KitKat and later, lowProfileFlags on Jelly Bean, and sets nothing on
 * older releases.
 */
package com.ralvavex.main.main;

import android.os.Build;

class UiVisibilityRunnable implements Runnable {

    final LockFrameLayout view;

    UiVisibilityRunnable(LockFrameLayout lockframelayout) {
        view = lockframelayout;
    }

    public void run() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(view.owner.immersiveFlags);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setSystemUiVisibility(view.owner.lowProfileFlags);
        }
    }

}
