/*
 * Runs on a background thread to turn one location fix into a place name with the platform
 * Geocoder. It stores the name in the fetcher's LocationInfo. Under a lock shared with
 * IpLookupTask, it then reports that name, falls back to the IP lookup result, or leaves a flag so
 * the IP task reports later. It talks to the rest of the flow only by sending messages to the
 * fetcher's LocationHandler.
 */
package com.evmeria.lock.biz;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

class GeocodeThread extends Thread {
    final LocationFetcher locator;
    private final Location location;

    GeocodeThread(LocationFetcher fetcher, Location loc) {
        locator = fetcher;
        location = loc;
    }

    @Override
    public void run() {
        try {
            // Geocoder lookups block on network I/O, which is why this work runs off the main
            // thread.
            Geocoder geocoder = new Geocoder(locator.context, Locale.getDefault());
            // Up to 6 results are requested but only the first one's locality is used. Any
            // exception skips straight to the finally block with the address left as it was.
            List<Address> addresses = geocoder.getFromLocation(location
                    .getLatitude(), location.getLongitude(), 6);
            String fullAddress = "";
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                // getLocality can return null; the finally block treats null the same as an empty
                // name.
                fullAddress = address.getLocality();
            }
            locator.locationInfo.address = fullAddress;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // IpLookupTask locks on the same string literal, and identical literals are interned
            // to one object, so the two blocks that read and write city, coordinates and
            // geocodePending run one at a time.
            synchronized ("http://ip-api.com/json") {
                // A name was found, so geocodePending is cleared and MESSAGE_ADDRESS makes the
                // handler deliver the full LocationInfo.
                if (locator.locationInfo.address != null && !("").equals(locator.locationInfo.address)) {
                    locator.geocodePending = false;
                    locator.handler.removeCallbacks(locator.ipLookupTask);
                    locator.handler
                            .sendEmptyMessage(LocationHandler.MESSAGE_ADDRESS);
                } else {
                    // No name was found. If the IP lookup has already ended, its city and
                    // coordinates are used now. Otherwise geocodePending asks IpLookupTask to
                    // report when its result arrives.
                    if (locator.ipLookupDone) {
                        locator.handler.removeCallbacks(locator.ipLookupTask);
                        if (null != locator.locationInfo.location) {
                            // Coordinates equal to zero are taken as unset and filled from the
                            // IP result.
                            if (locator.locationInfo.location.getLatitude() == 0) {
                                locator.locationInfo.location.setLatitude(locator.latitude);
                            }
                        }
                        if (null != locator.locationInfo.location) {
                            if (locator.locationInfo.location.getLongitude() == 0) {
                                locator.locationInfo.location.setLongitude(locator.longitude);
                            }
                        }
                        if (locator.city != null && !("").equals(locator.city)) {
                            locator.locationInfo.address = locator.city;
                            locator.handler
                                    .sendEmptyMessage(LocationHandler.MESSAGE_ADDRESS);

                        } else {
                            locator.handler
                                    .sendEmptyMessage(LocationHandler.MESSAGE_LOCATION);
                            return;
                        }
                    } else {
                        locator.geocodePending = true;
                    }
                }
            }
        }
    }
}
