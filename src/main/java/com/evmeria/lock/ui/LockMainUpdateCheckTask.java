package com.evmeria.lock.ui;

import android.os.IBinder;

import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.UpdateManager;

/**
 * Runs an update check for the main activity, but only while its window is still attached.
 */
class LockMainUpdateCheckTask implements Runnable {
    final LockMainActivity activity;

    LockMainUpdateCheckTask(LockMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The decor view's window token is null once the window is detached. A null or dead token
        // only logs and skips the check.
        IBinder binder = this.activity.getWindow().getDecorView().getWindowToken();
        if (binder == null || !binder.isBinderAlive()) {
            Logger.logInfo("binder die");
        } else {
            UpdateManager.getInstance(this.activity.context).checkUpdate(this.activity, false);
        }
    }
}
