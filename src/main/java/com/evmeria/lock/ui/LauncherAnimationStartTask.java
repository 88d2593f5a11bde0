package com.evmeria.lock.ui;

/**
 * Sends message 2 to the launcher handler, which then calls startAnimations on the handler's
 * thread.
 */
class LauncherAnimationStartTask implements Runnable {
    final LauncherActivity activity;

    LauncherAnimationStartTask(LauncherActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(2);
    }
}
