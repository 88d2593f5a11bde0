/*
 * Runs in the background to download the weather forecast for the configured city and write it to
 * the cache file through WeatherManager. Each outcome is reported as message 2 with a status code
 * in arg1, which WeatherHandler broadcasts. Whatever happens, the finally block schedules the next
 * run after config.refreshHours hours, so a fetch that has started keeps repeating.
 */
package com.evmeria.lock.biz;

import android.util.Log;

import com.evmeria.lock.util.Tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

class FetchRunnable implements Runnable {
    final WeatherManager manager;

    FetchRunnable(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {

            // Resolve the city's WOEID, then download the forecast for it
            String wid = (String) WeatherManager.woeidCache.get(manager.config.city);
            if (Tools.isEmpty(wid)) {
                // The lock.yql system property can override the base URL; the city is URL-encoded
                // and spliced into the query text.
                String woeid = System.getProperty("lock.yql", "http://query.yahooapis.com/") + "v1/public/yql?"
                        + "q=select%20*%20from%20geo.places%20where%20" +
                        "text%3D%22" + URLEncoder.encode(manager.config.city, "utf-8") + "%22" +
                        "&format=xml";
                URL woeidUrl = new URL(woeid);
                wid = manager.parseWoeid(woeidUrl.openStream());
                Log.d("debug", "wid = " + wid);
            }

            if (Tools.isEmpty(wid)) {
                // Reports code 5 when no id was found; execution still continues to the forecast
                // request.
                manager.getHandler().sendMessage(manager.getHandler().obtainMessage(2, 5, -1));
            }

            // The forecast URL takes the id and the Fahrenheit symbol f as its u parameter.
            String weatherUrl = String.format(
                    System.getProperty("lock.forecast", "http://weather.yahooapis.com/") + "forecastrss?w=%s&u=%s",
                    wid,
                    TemperatureUnit.FAHRENHEIT.symbol);

            URL url = new URL(weatherUrl);
            InputStream input = url.openStream();

            manager.saveToCache(input);

            manager.getHandler().sendMessage(manager.getHandler().obtainMessage(2, 1, -1));
        } catch (Exception e) {
            manager.getHandler().sendMessage(manager.getHandler().obtainMessage(2, 2, -1));
        } finally {
            // Converts hours to milliseconds in int arithmetic: 2 hours gives 7,200,000 ms.
            manager.getHandler().postDelayed(
                    new DelayedFetchRunnable(this),
                    manager.config.refreshHours * 60 * 60 * 1000);
        }
    }
}
