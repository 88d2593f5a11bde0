package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

/**
 * Opens the network settings only when the user picks choice 1.
 */
class LockMainActionListener implements ChoiceCallback {
    final LockMainActivity activity;

    LockMainActionListener(LockMainActivity activity) {
        this.activity = activity;
    }

    public void onResult(int choice) {
        if (choice == 1) {
            ApkInstaller.openNetworkSettings(this.activity.context);
        }
    }
}
