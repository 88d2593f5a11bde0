package com.evmeria.lock.ui;

import android.location.Location;

import com.evmeria.lock.biz.LocationCallback;
import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.model.LocationInfo;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;

/**
 * Receives the results of an automatic location lookup for weather settings and updates the
 * screen, preferences and weather manager. In both paths it then stops the fetcher and closes the
 * loading dialog.
 */
class WeatherLocationCallback implements LocationCallback {
    private final LocationFetcher fetcher;
    final WeatherSettingActivity activity;

    WeatherLocationCallback(WeatherSettingActivity activity, LocationFetcher locationFetcher) {
        this.activity = activity;
        this.fetcher = locationFetcher;
    }

    public boolean skipGeocoding(Location location) {
        // Answers false for every location passed in.
        return false;
    }

    public void onLocationInfo(LocationInfo info) {
        // On success, auto-location is turned on and the city row shows the address with its arrow
        // disabled. The address then becomes the saved and active city.
        LockSettings.setAutoLocation(true);
        this.activity.setFormattedSubtitle(this.activity.setCityItem,
                this.activity.currentCity, info.address);
        this.activity.setArrowEnabled(this.activity.setCityItem, false);
        this.activity.setChecked(this.activity.autoLocationItem, true);
        LockPrefs.setWeatherCity(info.address);
        WeatherManager.getInstance(this.activity.context).setCity(info.address);
        this.fetcher.stop();
        DialogUtils.dismissLoading();
    }

    public void onLocationChanged(Location location) {
        // Undoes the auto-location state and sends message 1, which WeatherSettingHandler turns
        // into the location-failed prompt.
        LockSettings.setAutoLocation(false);
        this.activity.setArrowEnabled(this.activity.setCityItem, true);
        this.activity.setChecked(this.activity.autoLocationItem, false);
        this.activity.handler.sendEmptyMessage(1);
        this.fetcher.stop();
        DialogUtils.dismissLoading();
    }
}
