/*
 * Receives network-provider fixes for LocationFetcher and passes the first one to handleLocation,
 * which starts geocoding. If the provider is disabled, both listeners stop and nothing is
 * reported, leaving the timeout to finish.
 */
package com.evmeria.lock.biz;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class NetworkListener implements LocationListener {
  final LocationFetcher locator;
  NetworkListener(LocationFetcher fetcher) {
  	locator = fetcher;
  }

  @Override
  public void onLocationChanged(Location location) {
      // Removing both listeners makes this fix the only one used in this run, whichever provider
      // delivers first.
      locator.locationManager.removeUpdates(locator.gpsListener);
      locator.locationManager.removeUpdates(locator.networkListener);
      locator.handleLocation(location);
  }

  @Override
  public void onProviderDisabled(String provider) {
      locator.locationManager.removeUpdates(locator.gpsListener);
      locator.locationManager.removeUpdates(locator.networkListener);
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status,
                              Bundle extras) {
  }
}
