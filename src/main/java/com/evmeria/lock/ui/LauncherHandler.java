/*
 * Dispatches launcher messages: code 1 opens the main screen, code 2 starts the animations, and
 * other codes go only to Handler's default handling.
 */
package com.evmeria.lock.ui;

import android.os.Handler;
import android.os.Message;

class LauncherHandler extends Handler {
    final LauncherActivity activity;

    LauncherHandler(LauncherActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Checked again here, since the activity may be destroyed after message 1 was
                // queued.
                if (!this.activity.destroyed && this.activity.transitionDone.get()) {
                    this.activity.goToMain();
                }
                break;
            case 2:
                this.activity.startAnimations();
                break;
        }
        super.handleMessage(msg);
    }
}
