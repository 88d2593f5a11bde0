package com.evmeria.lock.ui;

import com.evmeria.lock.biz.ConfigFacade;
import com.evmeria.lock.util.Logger;

/**
 * Refreshes the app config on a background thread, then sends message 1 only if the transition
 * flag is already set. Otherwise LauncherConfigCheckTask or LauncherTimeoutTask moves on to main
 * after setting the flag.
 */
class LauncherConfigFetcher extends Thread {
    final LauncherActivity activity;

    LauncherConfigFetcher(LauncherActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new ConfigFacade(this.activity.context).refresh();
        Logger.logInfo("fetch config finish");
        if (this.activity.transitionDone.get()) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
