package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

/**
 * Handles the answer to the no-network prompt; only choice 1 opens the network settings.
 */
class ThemesDialogListener implements ChoiceCallback {
    final ThemesActivity activity;

    ThemesDialogListener(ThemesActivity activity) {
        this.activity = activity;
    }

    public void onResult(int choice) {
        if (choice == 1) {
            ApkInstaller.openNetworkSettings(this.activity.context);
        }
    }
}
