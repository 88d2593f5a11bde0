package com.evmeria.lock.ui;

/**
 * Marks the transition done, then goes straight to the main screen.
 */
class FileNameUtils implements Runnable {
    final LauncherActivity activity;

    FileNameUtils(LauncherActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.transitionDone.set(true);
        this.activity.goToMain();
    }
}
