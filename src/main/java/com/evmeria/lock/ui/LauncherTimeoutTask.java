package com.evmeria.lock.ui;

/**
 * Forces the launcher onward by setting the transition flag and calling goToMain directly, which
 * skips the handler's destroyed check.
 */
class LauncherTimeoutTask implements Runnable {
    final LauncherActivity activity;

    LauncherTimeoutTask(LauncherActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.transitionDone.set(true);
        this.activity.goToMain();
    }
}
