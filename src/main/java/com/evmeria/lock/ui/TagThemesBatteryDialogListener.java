/*
 * Dialog callback for the tag themes screen. A result of 1 starts the advanced settings activity
 * through ActivityLauncher, and any other result does nothing.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class TagThemesBatteryDialogListener implements ChoiceCallback {
    final TagThemesActivity activity;

    @Override
    public void onResult(final int choice) {
        if (choice == 1) {
            ActivityLauncher.startSetAdvancedActivity(this.activity.context);
        }
    }

    TagThemesBatteryDialogListener(final TagThemesActivity activity) {
        this.activity = activity;
    }
}
