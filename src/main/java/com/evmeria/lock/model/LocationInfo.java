/*
 * Pairs an address string with an Android Location fix.
 */
package com.evmeria.lock.model;

import android.location.Location;

public class LocationInfo {
	public String address;
	public Location location;
}
