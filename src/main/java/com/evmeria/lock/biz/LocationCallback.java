package com.evmeria.lock.biz;

import android.location.Location;

import com.evmeria.lock.model.LocationInfo;

/**
 * Callback for location updates and for resolved location details.
 */
public interface LocationCallback {
	/**
	 * Returning true skips geocoding for the given fix.
	 */
	public boolean skipGeocoding(Location location);
	public void onLocationChanged(Location location);
	public void onLocationInfo(LocationInfo info);
}
