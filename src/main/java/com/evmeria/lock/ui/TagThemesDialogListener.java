/*
 * Keeps its TagThemesActivity only to get the activity's context, which is passed to ApkInstaller
 * when the network settings are opened.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

/**
 * Opens the network settings only when the dialog result is 1.
 */
class TagThemesDialogListener implements ChoiceCallback {
    final TagThemesActivity activity;

    @Override
    public void onResult(final int choice) {
        if (choice == 1) {
            ApkInstaller.openNetworkSettings(this.activity.context);
        }
    }

    TagThemesDialogListener(final TagThemesActivity activity) {
        this.activity = activity;
    }
}
