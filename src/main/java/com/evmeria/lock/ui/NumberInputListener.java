package com.evmeria.lock.ui;

import android.content.DialogInterface;

import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.ui.dialog.InputCallback;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;

/**
 * Handles the update-interval input dialog on the weather settings screen. Numeric input is saved
 * as hours, shown and passed to the weather manager, and anything else shows an error toast.
 */
class NumberInputListener implements InputCallback {
    final WeatherSettingActivity activity;

    NumberInputListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    public void onSubmit(DialogInterface dialog, String input) {
        if (Tools.isNumeric(input)) {
            try {
                // parseInt throws for values outside the int range. The catch prints the exception
                // and skips the remaining steps, and finally still dismisses the dialog.
                int hours = Integer.parseInt(input);
                LockPrefs.setWeatherUpdateDelay(hours);
                this.activity.setFormattedSubtitle(this.activity.updateDelayItem,
                        this.activity.updateDelayValue, hours);
                WeatherManager.getInstance(this.activity.context).setRefreshHours(hours);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dialog.dismiss();
            }
            return;
        }
        // Non-numeric input leaves the dialog open, and the error text is loaded once and cached
        // on the activity.
        if (this.activity.numberErrorText == null) {
            this.activity.numberErrorText = this.activity.getLocalizedString("lab_input_number");
        }
        ToastHelper.getInstance(this.activity.context).show(this.activity.numberErrorText);
    }
}
