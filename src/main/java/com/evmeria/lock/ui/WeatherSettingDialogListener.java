package com.evmeria.lock.ui;

import com.evmeria.lock.ui.dialog.ChoiceCallback;

/**
 * Choice 1 starts automatic location on the weather settings screen through autoLocate, and any
 * other choice is ignored.
 */
class WeatherSettingDialogListener implements ChoiceCallback {
    final WeatherSettingActivity activity;

    WeatherSettingDialogListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    public void onResult(int choice) {
        if (choice == 1) {
            this.activity.autoLocate();
        }
    }
}
