/*
 * Holds weather settings read from LockPrefs (refresh interval, temperature unit and city) plus a
 * fixed cache location and location timeout. reload re-reads the preference-backed fields on the
 * same object and returns it, so WeatherManager's shared default instance is updated in place.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Tools;

public class WeatherConfig {

    public int refreshHours;

    public long timeoutMillis;

    public TemperatureUnit unit;

    public String city;

    public String cacheDir;

    public String cacheFileName;

    public WeatherConfig() {
        reload();
        cacheDir = StoragePaths.dataDir;
        cacheFileName = "weather.xml";
        timeoutMillis = 20000L;
    }

    public WeatherConfig reload() {

        int hour = LockPrefs.getWeatherUpdateDelay();

        // Clamps the interval to at least one hour: a stored 0 becomes 1.
        refreshHours = hour < 1 ? 1 : hour;

        // Show type 1 selects Celsius; any other value selects Fahrenheit.
        unit =
                LockPrefs.getWeatherShowType() == 1
                        ? TemperatureUnit.CELSIUS
                        : TemperatureUnit.FAHRENHEIT;

        String city = LockPrefs.getWeatherCity();

        // Stores the empty string whenever Tools.isEmpty reports the city empty, so callers can
        // test the city with Tools.isEmpty.
        if (!Tools.isEmpty(city)) {
            this.city = city;
        } else {
            this.city = "";
        }

        return this;

    }

}
