package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.biz.TemperatureUnit;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.view.ResultCallback;

/**
 * Applies the temperature unit picked in a dialog. It stores the raw choice, sets the weather
 * manager's unit, updates the subtitle and closes the dialog.
 */
class TemperatureUnitListener implements ResultCallback {
    final WeatherSettingActivity activity;

    TemperatureUnitListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object object) {
    }

    public void onResult(DialogInterface dialog, Object object) {
        // The object must be a non-null Integer, or the cast or the unboxing below throws.
        onResult(dialog, (Integer) object);
    }

    public void onResult(DialogInterface dialog, Integer value) {
        LockPrefs.setWeatherShowType(value.intValue());
        String unit;
        // Choice 0 selects Fahrenheit. Any other value, such as 1, selects Celsius and shows "C".
        if (value.intValue() == 0) {
            unit = "F";
            WeatherManager.getInstance(this.activity.context).setUnit(TemperatureUnit.FAHRENHEIT);
        } else {
            unit = "C";
            WeatherManager.getInstance(this.activity.context).setUnit(TemperatureUnit.CELSIUS);
        }
        this.activity.setFormattedSubtitle(this.activity.showTypeItem,
                this.activity.showUnitTitle, unit);
        dialog.dismiss();
    }
}
