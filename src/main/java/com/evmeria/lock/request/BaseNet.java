/*
 * Base class for the request classes. It builds the common device and app parameter list sent with
 * server calls, parses the status header of JSON replies, and keeps a JSON cache in the file_cache
 * preferences. The channel id, version code and device uuid are static, so once they are loaded
 * every instance reuses them. The channel id is read again each time an instance is built, and
 * getBasicRegParams reloads any of the three values that is still empty or zero.
 */
package com.evmeria.lock.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.RequestState;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.PrefsHelper;
import com.evmeria.lock.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseNet {

	protected Context mContext;

	private static final String PARAM_ANDROID_VERSION = "android_version";
	private static final String PARAM_SCREEN_TYPE = "screen_type";
	private static final String PARAM_OPERATOR = "operator";
	private static final String PARAM_LANGUAGE = "language";
	private static final String PARAM_COUNTRY = "country";
	private static final String PARAM_HAS_GOOGLE_MARKET = "has_google_market";
	private static final String PARAM_IMSI = "imsi";
	private static final String PARAM_IMEI = "imei";
	private static final String PARAM_PACKAGE_NAME = "package_name";
	private static final String PARAM_APP_ID = "app_id";
	private static final String PARAM_ANDROID_ID = "android_id";
	private static final String PARAM_MSG = "msg";
	private static final String PARAM_PAGE_NEXT = "page_next";
	private static final String PARAM_STATUS = "status";

	private static final String PARAM_VERSION_CODE = "ver_code";
	/**
	 * Shared by all instances. It stays null when cha.txt cannot be read or has no channelId
	 * entry, and getBasicRegParams then tries to load it again.
	 */
	private static String channelId = null;
	private static int verCode;
	private static String uuid;

	public BaseNet(Context context) {
		this.mContext = context;
		loadChannelId();
	}

	/**
	 * Reads the asset through AppGlobals.appContext rather than the instance context, so that
	 * global must be set before the first instance is created. Only IOException is caught.
	 */
	private static void loadChannelId() {
		try {
			InputStream inputStream = AppGlobals.appContext.getAssets().open("cha.txt");
			Properties props = new Properties();
			props.load(inputStream);
			channelId = props.getProperty("channelId");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed lookup stores 0, which makes getBasicRegParams try again on its next call.
	 */
	private static void loadVerCode() {
		try {
			PackageInfo pi = AppGlobals.appContext.getPackageManager().getPackageInfo(AppGlobals.appContext.getPackageName(), 0);
			verCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			verCode = 0;
		}
	}

	protected boolean isEnableNetWork() {
		return true;
	}

	/**
	 * Returns null if anything fails, including a null response. Missing keys leave the
	 * RequestState defaults in place.
	 */
	protected RequestState parseProtocolHead(JSONObject response) {
		RequestState state = null;
		try {
			state = new RequestState();
			if (response.has("status")) {
				state.code = response.getInt("status");
			}
			if (response.has("msg")) {
				state.message = response.getString("msg");
			}
			if (response.has("page_next")) {
				state.finished = response.getBoolean("page_next");
			}
		} catch (Exception e) {
			Logger.logException(e);
			state = null;
		}
		return state;
	}

	/**
	 * Builds a new mutable list on each call so callers can append their own pairs, as
	 * ConfigLoader and EventReporter do.
	 */
	protected List getBasicRegParams() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		List params = new ArrayList();
		params.add(new BasicNameValuePair(PARAM_ANDROID_VERSION, String.valueOf(Build.VERSION.RELEASE)));
		try {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			d.getMetrics(dm);
			// The screen size is sent as width*height in pixels, for example 1080*1920. A failure
			// here drops only this pair.
			params.add(new BasicNameValuePair(PARAM_SCREEN_TYPE, String.valueOf(dm.widthPixels) + "*" + dm.heightPixels));
		} catch (Exception e) {
			Logger.logException(e);
		}
		params.add(new BasicNameValuePair(PARAM_OPERATOR, telephonyManager.getSimOperator()));
		params.add(new BasicNameValuePair(PARAM_LANGUAGE, Locale.getDefault().getLanguage()));
		params.add(new BasicNameValuePair(PARAM_COUNTRY, Locale.getDefault().getCountry()));
		if (ApkInstaller.isInstalled(mContext, "com.android.vending")) {
			params.add(new BasicNameValuePair(PARAM_HAS_GOOGLE_MARKET, String.valueOf(1)));
		} else {
			params.add(new BasicNameValuePair(PARAM_HAS_GOOGLE_MARKET, String.valueOf(0)));
		}
		// A null subscriber id is sent as an empty string.
		params.add(new BasicNameValuePair(PARAM_IMSI, telephonyManager.getSubscriberId() == null ? "" : telephonyManager.getSubscriberId()));
		params.add(new BasicNameValuePair(PARAM_IMEI, telephonyManager.getDeviceId()));
		params.add(new BasicNameValuePair(PARAM_PACKAGE_NAME, mContext.getPackageName()));
		params.add(new BasicNameValuePair(PARAM_APP_ID, "YOUR_APP_ID"));

		String andoid_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		params.add(new BasicNameValuePair(PARAM_ANDROID_ID, andoid_id));
		//日志统计测试参数
		params.add(new BasicNameValuePair("test", String.valueOf(2)));
		// The version code, channel id and uuid are cached in static fields and loaded lazily
		// here, so later calls skip the lookups.
		if (verCode <= 0) {
			loadVerCode();
		}
		params.add(new BasicNameValuePair(PARAM_VERSION_CODE, String.valueOf(verCode)));
		if (TextUtils.isEmpty(channelId)) {
			loadChannelId();
		}
		params.add(new BasicNameValuePair("channel", channelId));
		if(uuid==null||"".equals(uuid)){
			uuid = Tools.getDeviceUuid();
		}
		// The uuid pair is left out entirely when Tools.getDeviceUuid returns null.
		if(uuid!=null){
			params.add(new BasicNameValuePair("uuid", uuid));
		}
		return params;
	}

	/**
	 * Reads an entry written by saveToFile and returns only its cache_data part. Any failure to
	 * read or parse it yields null.
	 */
	protected JSONObject getFileCache(String key) {
		JSONObject object = null;
		try {
			object = new JSONObject(PrefsHelper.getStringPref(mContext, "file_cache", key, null)).getJSONObject("cache_data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	protected void deleteFromFile(String key) {
		try {
			PrefsHelper.removePref(mContext, "file_cache", key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the object with its save time in milliseconds so getCacheTime can later judge its age.
	 * A null object writes nothing.
	 */
	protected void saveToFile(JSONObject jsonObject, String key) {
		if (jsonObject != null) {
			JSONObject saveObject = new JSONObject();
			try {
				saveObject.put("cache_time", System.currentTimeMillis());
				saveObject.put("cache_data", jsonObject);
				PrefsHelper.putStringPref(mContext, "file_cache", key, saveObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 when the entry is absent or cannot be read.
	 */
	protected long getCacheTime(String key) {
		try {
			JSONObject cacheObj = new JSONObject(PrefsHelper.getStringPref(mContext, "file_cache", key, ""));
			if (cacheObj != null && cacheObj.has("cache_time")) {
				return cacheObj.getLong("cache_time");
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return 0;
	}

	/**
	 * An entry counts as fresh for 86400000 ms, which is 24 hours. A missing entry has time 0, so
	 * now minus 0 is over the limit and the entry counts as stale.
	 */
	protected boolean isCacheValidate(String key) {
		return System.currentTimeMillis() - getCacheTime(key) <= 86400000L;
	}


	/**
	 * Joins the prefix and key with a colon, so "theme" and 5 give "theme:5". A null key throws.
	 */
	protected String connectKey(String prefix, Object key) {
		return prefix + ":" + key.toString();
	}


}
