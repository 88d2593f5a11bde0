/*
 * Looks up an approximate city and coordinates from a JSON IP-geolocation endpoint on its own
 * thread and stores them in LocationFetcher. GeocodeThread uses them when geocoding finds no name.
 * If geocoding has already failed and set geocodePending, this task reports instead: the IP
 * address when a city came back, or the bare fix when none did.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.util.HttpClientUtil;

import org.json.JSONObject;

class IpLookupTask implements Runnable {
    final LocationFetcher locator;

    IpLookupTask(LocationFetcher fetcher) {
        locator = fetcher;
    }

    @Override
    public void run() {
        // Stays true unless a city is read, so a response carrying only coordinates still counts
        // as no result.
        boolean none = true;
        try {
            JSONObject r = HttpClientUtil
                    .getJson(System.getProperty("lock.iplookup", "http://ip-api.com/") + "json");
            if (r != null) {
                synchronized ("http://ip-api.com/json") {
                    if (r.has("city")) {
                        locator.city = r.getString("city");
                        none = false;
                    }
                    if (r.has("lat")) {
                        locator.latitude = r.getDouble("lat");
                    }
                    if (r.has("lon")) {
                        locator.longitude = r
                                .getDouble("lon");
                    }
                    // Geocoding is waiting on this result, so the IP city and coordinates replace
                    // the fix's values before MESSAGE_ADDRESS is sent.
                    if (!none && locator.geocodePending) {
                        locator.locationInfo.address = locator.city;
                        locator.locationInfo.location.setLatitude(locator.latitude);
                        locator.locationInfo.location
                                .setLongitude(locator.longitude);
                        locator.handler
                                .sendEmptyMessage(LocationHandler.MESSAGE_ADDRESS);
                    }
                }
            }
        } catch (Exception e) {
            none = true;
            e.printStackTrace();
        } finally {
            // Set whether the request succeeded or failed, so a GeocodeThread that finishes later
            // resolves the fallback itself instead of waiting.
            locator.ipLookupDone = true;
        }
        // Geocoding is waiting but no city came back, so the bare location is reported.
        if (none && locator.geocodePending) {
            locator.handler.sendEmptyMessage(LocationHandler.MESSAGE_LOCATION);
        }
    }
}
