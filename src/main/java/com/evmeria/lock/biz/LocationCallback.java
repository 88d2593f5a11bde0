package com.evmeria.lock.biz;

import android.location.Location;

import com.evmeria.lock.model.LocationInfo;

/**
 * Callback for location updates and for resolved location details.
 */
public interface LocationCallback {
	/**
	 * Returning false presumably lets the caller skip the given fix.
	 */
	public boolean shouldUpdateLocation(Location location);
	public void onLocationChanged(Location location);
	public void onLocationInfo(LocationInfo info);
}
