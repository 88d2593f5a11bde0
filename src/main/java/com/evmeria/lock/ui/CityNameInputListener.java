/*
 * Checks the city name typed into a weather-settings input dialog. A non-empty name is saved,
 * shown on the city row and passed to the weather manager.
 */
package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.ui.dialog.InputCallback;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;

class CityNameInputListener implements InputCallback {
    final WeatherSettingActivity activity;

    CityNameInputListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    public void onSubmit(DialogInterface dialog, String input) {
        // Empty input only shows a toast and returns without dismissing, so the dialog stays open
        // for another try.
        if (Tools.isEmpty(input)) {
            // The error text is looked up once and cached on the activity for later toasts.
            if (this.activity.cityErrorText == null) {
                this.activity.cityErrorText = this.activity.getLocalizedString("lab_input_city_name");
            }
            ToastHelper.getInstance(this.activity.context).show(this.activity.cityErrorText);
            return;
        }
        LockPrefs.setWeatherCity(input);
        this.activity.setFormattedSubtitle(this.activity.setCityItem,
                this.activity.currentCity, input);
        WeatherManager.getInstance(this.activity.context).setCity(input);
        dialog.dismiss();
    }
}
