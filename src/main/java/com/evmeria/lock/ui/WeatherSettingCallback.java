package com.evmeria.lock.ui;

import com.evmeria.lock.biz.StateListener;

/**
 * Implements StateListener with no members of its own beyond the activity reference.
 */
class WeatherSettingCallback implements StateListener {
    final WeatherSettingActivity activity;

    WeatherSettingCallback(WeatherSettingActivity activity) {
        this.activity = activity;
    }
}
