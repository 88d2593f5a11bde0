package com.evmeria.lock.ui;

import com.evmeria.lock.util.PrefsHelper;

/**
 * Reads the stored ConfigLoadOk flag. Only when it is true does it mark the launcher transition
 * done and send message 1 so the handler can open the main screen.
 */
class LauncherConfigCheckTask implements Runnable {
    final LauncherActivity activity;

    LauncherConfigCheckTask(LauncherActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (PrefsHelper.getBooleanPref(this.activity, "LauncherActivity", "ConfigLoadOk", false)) {
            this.activity.transitionDone.set(true);
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
