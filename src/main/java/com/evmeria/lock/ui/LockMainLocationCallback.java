/*
 * Location callback that saves a resolved address as the weather city and stops the
 * LocationFetcher it was built with.
 */
package com.evmeria.lock.ui;

import android.location.Location;

import com.evmeria.lock.biz.LocationCallback;
import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.model.LocationInfo;
import com.evmeria.lock.util.LockPrefs;

class LockMainLocationCallback implements LocationCallback {
	
	final LockMainActivity activity;
	
	private final LocationFetcher locator;
	
	LockMainLocationCallback(LockMainActivity activity, LocationFetcher locator) {
		this.activity = activity;
		this.locator = locator;
	}

	@Override
	public boolean skipGeocoding(Location location) {
		// Returns false for every location, so it never asks the fetcher to skip geocoding.
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stops the fetcher as soon as a raw location arrives.
		locator.stop();
	}

	@Override
	public void onLocationInfo(LocationInfo location) {
		if(location != null) {
			// A null result leaves the stored weather city unchanged, but the fetcher is still
			// stopped.
			LockPrefs.setWeatherCity(location.address);
		}
		locator.stop();
	}

}
