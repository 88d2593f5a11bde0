/*
 * Listens for the result of WeatherManager's location request and writes it into the manager's
 * shared location and config.
 */
package com.evmeria.lock.biz;

import android.location.Location;

import com.evmeria.lock.model.LocationInfo;
import com.evmeria.lock.util.Tools;

class WeatherLocationCallback implements LocationCallback {
    final WeatherManager manager;

    WeatherLocationCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationInfo(LocationInfo loc) {
        // The resolved address becomes the city for the forecast query before the fetch starts.
        manager.config.city = loc.address;
        manager.location = loc;
        manager.startFetchThread();
    }

    @Override
    public boolean skipGeocoding(Location loc) {
        manager.location.location = loc;
        manager.getHandler().removeCallbacks(manager.timeoutTask);
        return !Tools.isEmpty(manager.location.address);
    }

    @Override
    public void onLocationChanged(Location loc) {

        // Only reports status code 4 through the handler.
        manager.getHandler().sendMessage(manager.getHandler().obtainMessage(2, 4, -1));

    }
}
