/*
 * Keeps its ThemeDetailActivity only for the activity's context, which ApkInstaller uses to open
 * the network settings.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

/**
 * Opens the network settings only when the dialog result is 1.
 */
class ThemeDetailDialogListener implements ChoiceCallback {
    final ThemeDetailActivity activity;

    @Override
    public void onResult(final int choice) {
        if (choice == 1) {
            ApkInstaller.openNetworkSettings(this.activity.context);
        }
    }

    ThemeDetailDialogListener(final ThemeDetailActivity activity) {
        this.activity = activity;
    }
}
