/*
 * Handles the answer to a choice dialog on the designer themes screen. Choice 1 opens the advanced
 * settings activity with the activity's context, and any other choice does nothing.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class DesignerBatteryListener implements ChoiceCallback {
    final DesignerThemesActivity activity;

    DesignerBatteryListener(DesignerThemesActivity activity) {
        this.activity = activity;
    }

    public void onResult(int choice) {
        if (choice == 1) {
            ActivityLauncher.startSetAdvancedActivity(this.activity.context);
        }
    }
}
