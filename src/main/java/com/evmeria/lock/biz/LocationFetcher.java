/*
 * Finds the device location once per start2 call and reports it to a LocationCallback. It combines
 * the first GPS or network fix, a reverse geocode of that fix, and an IP-based lookup. start2
 * registers both listeners, starts the IP lookup thread and posts a 15 second timeout. The
 * listeners feed handleLocation; GeocodeThread and IpLookupTask write results into the shared
 * fields here; LocationHandler delivers them on the handler's thread. The finished flag stops the
 * callback from being told anything after finishLocating or stop.
 */
package com.evmeria.lock.biz;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.evmeria.lock.model.LocationInfo;

public class LocationFetcher{
	/**系统定位*/
    LocationManager locationManager;
    /**上下文*/
    Context context;
    /**
     * City from the IP lookup; stays null until a response contains one.
     */
    String city = null;
    LocationInfo locationInfo;
    boolean finished = false;
    /**地理编码未得到地址，等待IP定位结果*/
    boolean geocodePending = false;
    /**IP定位已结束*/
    boolean ipLookupDone = false;
    LocationCallback callback;

    /**
     * Coordinates from the IP lookup, zero until it answers with them.
     */
    double latitude;
    double longitude;

    Runnable ipLookupTask = new IpLookupTask(this);
    Runnable timeoutTask = new TimeoutTask(this);
    LocationListener gpsListener = new GpsListener(this);
    LocationListener networkListener = new NetworkListener(this);
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so callbacks run
     * on the thread that created this fetcher.
     */
    Handler handler = new LocationHandler(this);

    /**
     * 构造方法
     * @param c 上下文
     */
    public LocationFetcher(Context c){
        context = c;
        locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        locationInfo = new LocationInfo();
    }

    /**
     * When the callback says to skip geocoding, the method returns early and no geocoding runs for this
     * fix.
     */
    final void handleLocation(Location location){
        // Stored before geocoding so the fallback paths in GeocodeThread, IpLookupTask and
        // finishLocating can fill it in or report it.
        locationInfo.location = location;
        if(callback!=null && callback.skipGeocoding(location)){
            return;
        }
        GeocodeThread geoThread = new GeocodeThread(this, location);
        geoThread.start();
    }

    /**
     * A value of zero counts as a missing coordinate and is replaced with the IP result.
     */
    final void finishLocating(){
        // Runs from the timeout. The callback is skipped once stop or an earlier finishLocating
        // has set finished, but the timeout is cancelled in every case.
        if(null!=callback&&!finished){
            if(locationInfo.address!=null&&!("").equals(locationInfo.address)){
                callback.onLocationChanged(null);
            }else{
                if(null!=locationInfo.location){
                    if(locationInfo.location.getLatitude()==0){
                    	locationInfo.location.setLatitude(latitude);
                    }
                }
                if(null!=locationInfo.location){
                    if(locationInfo.location.getLongitude()==0){
                    	locationInfo.location.setLongitude(longitude);
                    }
                }
                // The timeout came with no geocoded name: the IP city is reported when present,
                // otherwise onLocationChanged(null).
                if(city!=null&&!("").equals(city)){
                		locationInfo.address = city;
                		callback.onLocationInfo(locationInfo);            	
                }else{
                	callback.onLocationChanged(null);
                }
                if(null!=city){
                	("").equals(city);
                }
            }            
        }
        // Set after reporting so later handler messages and another timeout skip the callback.
        finished = true;
        handler.removeCallbacks(timeoutTask);
    }
    
    public void stop () {
    	// Later handler messages check this flag and skip the callback.
    	finished = true;
        if(null!=locationManager){
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
    }
    
    /**
     * 启动定位服务
     * @param callback
     */
    public void start2(LocationCallback callback, int refreshDuration){
        this.callback = callback;
        finished = false;
        // Clearing the previous result lets the address and location checks tell whether this run
        // found anything.
        locationInfo.address = null;
        locationInfo.location = null;
            // Removing first avoids registering a listener twice when start2 is called again.
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            try
            {
	            // minTime is refreshDuration hours in milliseconds; for example 2 gives
	            // 60*60*1000*2 = 7,200,000. Each provider has its own try, so an unavailable
	            // provider does not keep the other from registering.
	            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 60 * 1000 * refreshDuration, 0.0f, gpsListener);
            } catch (Exception e)
            {
            	e.printStackTrace();
            }
            try
            {
            	 locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 60 * 1000 * refreshDuration, 0.0f, networkListener);
            } catch (Exception e)
            {
            	e.printStackTrace();
			}
        // The IP lookup starts alongside the fix requests rather than after a failed geocode, so
        // its result may already be there when GeocodeThread needs it.
        new Thread(ipLookupTask).start();
        // After 15 seconds TimeoutTask sends MESSAGE_FINISH, unless a handled address or location
        // message removed this runnable first.
        handler.postDelayed(timeoutTask, 15000);
    }
}
