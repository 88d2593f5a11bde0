/*
 * Singleton that coordinates weather updates: it picks a city, fetches the forecast in the
 * background, caches it to a file and broadcasts status codes to the rest of the app. applyConfig
 * is the entry point. With a city it starts FetchRunnable at once; otherwise it asks
 * LocationFetcher for a location, whose callback fills in the city and starts the fetch, while a
 * timeout task reports failure if no fix arrives. All messages pass through one handler on the
 * main looper, and each fetch schedules the next one, so refresh clears that queue and starts
 * over. Listeners receive status codes as broadcasts with action actionName and the code under
 * extraKey.
 */
package com.evmeria.lock.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evmeria.lock.model.LocationInfo;
import com.evmeria.lock.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WeatherManager {

    private static WeatherManager instance;

    public static String actionName = "com.ralvavex.main.weatherchange";
    public static String extraKey = "what";

    /**
     * Set while a status broadcast is being sent and cleared afterwards.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);

    private boolean hasCity = false;

    /**
     * Shared with WeatherLocationCallback, which removes it from the handler when a location fix
     * arrives.
     */
    Runnable timeoutTask = new TimeoutRunnable(this);

    WeatherConfig config = null;

    private Runnable fetchTask = new FetchRunnable(this);

    /**
     * One static config shared by every manager. reload refreshes it in place and returns it, so
     * config usually points at this object, and the setters change it until the next reload
     * overwrites the preference-backed fields.
     */
    private static final WeatherConfig defaultConfig = new WeatherConfig();

    private LocationFetcher locationLoader = null;

    private Context context = null;

    private Handler handler;

    /**
     * Maps city names to WOEIDs; FetchRunnable reads it before querying the geo service.
     */
    static final HashMap woeidCache = new HashMap();

    /**
     * Shared with the location callback, which stores the fix and the resolved address here.
     */
    LocationInfo location = new LocationInfo();

    private WeatherManager(Context context) {
        this.context = context;
        locationLoader = new LocationFetcher(context);
        config = defaultConfig.reload();

    }

    /**
     * The first call's context is kept for the singleton's lifetime; contexts passed later are
     * ignored.
     */
    public static final WeatherManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherManager(context);
        }
        return instance;

    }

    /**
     * Sends the code as an int extra under extraKey with action actionName; send failures are
     * printed and swallowed.
     */
    private void broadcastStatus(int what, Object obj) {
        busy.set(true);
        try {
            Intent it = new Intent(actionName);
            it.putExtra(extraKey, what);
            context.sendBroadcast(it);

        } catch (Exception e) {
            e.printStackTrace();
        }

        busy.set(false);

    }

    /**
     * Starts an asynchronous location lookup and arms timeoutTask, which reports code 3 unless the
     * callback removes it first.
     */
    private void requestLocation(int extra) {

        locationLoader.start2(new WeatherLocationCallback(this), 6);
        getHandler().postDelayed(timeoutTask, config.timeoutMillis);

    }

    private void broadcastCity(String city) {
        broadcastStatus(7, city);

    }

    final void sendStatus(int what) {

        busy.set(true);
        try {
            Intent it = new Intent(actionName);
            it.putExtra(extraKey, what);
            context.sendBroadcast(it);

        } catch (Exception e) {
            e.printStackTrace();
        }


        busy.set(false);

    }

    private void notifyUnitChanged(int phase) {
        broadcastStatus(6, phase);

    }

    private void notifyRefreshHoursChanged(int interval) {
        broadcastStatus(8, interval);

    }

    private void restartUpdates() {

        // Removing every pending callback and message drops the scheduled next fetch and any
        // pending timeout before message 1 starts a fresh fetch; without it, each refresh would
        // add another repeating fetch cycle.
        getHandler().removeCallbacksAndMessages(null);
        getHandler().sendEmptyMessage(1);

    }

    /**
     * Each call runs FetchRunnable on a new thread, keeping its network I/O off the main looper.
     */
    final void startFetchThread() {
        new Thread(fetchTask).start();

    }

    /**
     * Created lazily and bound to the main looper, so messages and delayed fetches are handled on
     * the UI thread whichever thread calls this.
     */
    final Handler getHandler() {
        if (handler == null) {
            handler = new WeatherHandler(this, Looper.getMainLooper());
        }

        return handler;
    }

    /**
     * Sets the delay that the next fetch uses when it schedules its successor, and broadcasts code
     * 8.
     */
    public WeatherManager setRefreshHours(int hours) {
        config.refreshHours = hours;
        notifyRefreshHoursChanged(hours);
        return this;
    }

    public WeatherManager setUnit(TemperatureUnit unit) {
        config.unit = unit;
        // Broadcasts code 6 after storing the new unit.
        notifyUnitChanged(unit == TemperatureUnit.FAHRENHEIT ? 0 : 1);
        return this;
    }

    /**
     * An empty city clears hasCity but leaves location.address as it was; a non-empty city is
     * copied into the shared location. Code 7 is broadcast either way.
     */
    public WeatherManager setCity(String city) {

        config.city = city;

        if (Tools.isEmpty(city)) {
            this.hasCity = false;
        } else {
            this.hasCity = true;
            location.address = city;
        }

        this.broadcastCity(city);
        return this;
    }

    /**
     * Returns the text of the first woeid element in the response, or null when there is none or
     * parsing fails.
     */
    public String parseWoeid(InputStream data) {

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // The document comes from the network: refuse DTDs and entity expansion
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not support this feature
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(data);
            Element root = document.getDocumentElement();
            NodeList list = root.getElementsByTagName("woeid");
            if (list != null && list.getLength() > 0) {
                return list.item(0).getTextContent();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public void reloadConfig() {
        this.config = defaultConfig.reload();
    }

    public void applyConfig(WeatherConfig conf) {

        if (conf == null) {
            config = defaultConfig.reload();
        } else {
            config = conf;
        }

        // An empty city means a location must be found first; the fetch then starts from the
        // location callback instead of here.
        if (Tools.isEmpty(config.city)) {
            hasCity = false;
            requestLocation(6);

        } else {
            hasCity = true;
            location.address = config.city;
            startFetchThread();
        }

    }

    /**
     * The same path saveToCache writes, for example dataDir/weather.xml.
     */
    public String getCachePath() {
        return config.cacheDir + File.separator + config.cacheFileName;

    }

    /**
     * Replaces the cache file with the full contents of data, copying in 10 KB chunks until read
     * returns 0 or -1; failures are printed.
     */
    public String saveToCache(InputStream data) {

        try {
            File out = new File(config.cacheDir);
            if (!out.exists()) {
                out.mkdirs();
            }

            File weather = new File(out, config.cacheFileName);
            if (weather.exists()) {
                weather.delete();
            }

            weather.createNewFile();
            FileOutputStream fos = new FileOutputStream(weather);
            byte[] temp = new byte[10240];
            while (true) {
                int read = data.read(temp);
                if (read <= 0) {
                    break;
                }

                fos.write(temp, 0, read);
            }

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;

    }

    public String getCity() {
        return config.city;
    }

    public TemperatureUnit getUnit() {
        return config.unit;
    }

    /**
     * Restarts the fetch cycle at once with the current config.
     */
    public void refresh() {
        this.restartUpdates();
    }

}
