package com.evmeria.lock.ui;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

/**
 * Choice 1 from the themes prompt opens the advanced settings activity through ActivityLauncher,
 * and other choices are ignored.
 */
class ThemesPromptListener implements ChoiceCallback {
    final ThemesActivity activity;

    ThemesPromptListener(ThemesActivity activity) {
        this.activity = activity;
    }

    public void onResult(int choice) {
        if (choice == 1) {
            ActivityLauncher.startSetAdvancedActivity(this.activity.context);
        }
    }
}
