/*
 * Location callback for the main activity's fetch: a non-null result has its address saved as the
 * weather city, and the fetcher is stopped on either a location-info result or a raw location
 * change, whichever arrives.
 */
package com.evmeria.lock.promotion.ui.activity;

import android.location.Location;

import com.evmeria.lock.biz.LocationCallback;
import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.model.LocationInfo;
import com.evmeria.lock.util.LockPrefs;

class LocationUpdateListener implements LocationCallback{
    private final LocationFetcher locationTask;
    final PromotionMainActivity  activity;

    LocationUpdateListener(PromotionMainActivity activity,LocationFetcher task){
        this.activity = activity;
        locationTask = task;
    }
    @Override
    public void onLocationInfo(LocationInfo loc) {
        // A null result saves nothing, but the fetcher is still stopped below.
        if (loc != null) {
            LockPrefs.setWeatherCity(loc.address);
        }
        locationTask.stop();
    }

    @Override
    public boolean skipGeocoding(Location loc) {
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationTask.stop();
        
    }
}
