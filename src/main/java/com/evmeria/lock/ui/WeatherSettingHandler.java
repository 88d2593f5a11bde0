package com.evmeria.lock.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles weather-settings messages. Code 1, sent by WeatherLocationCallback.onLocationChanged,
 * shows the location-failed prompt, and all other codes are ignored.
 */
class WeatherSettingHandler extends Handler {
    final WeatherSettingActivity activity;

    WeatherSettingHandler(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showLocationFailed();
                return;
            default:
                return;
        }
    }
}
