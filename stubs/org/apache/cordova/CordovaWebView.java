// Stand-in for Apache Cordova 3's CordovaWebView: a WebView whose page reaches the plugins named in res/xml/config.xml
// (<feature name="..."><param name="android-package" value="class"/></feature>) through cordova.exec.
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {
	private final CordovaInterface cordova;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> pluginClasses = new HashMap<String, String>();
	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
	String failedUrl;
	CordovaWebViewClient.onLoadListener loadListener;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public CordovaWebView(Context context) {
		super(context);
		cordova = context instanceof CordovaInterface ? (CordovaInterface) context : null;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new CordovaWebViewClient(this));
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void exec(String service, String action, String callbackId, String arguments) {
				mainHandler.post(() -> execute(service, action, callbackId, arguments));
			}
		}, "_cordovaNative");
		readConfig(context);
	}

	private void readConfig(Context context) {
		int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
		if (id == 0) {
			return;
		}
		try (XmlResourceParser xml = context.getResources().getXml(id)) {
			String feature = null;
			for (int e = xml.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
				if (e != XmlResourceParser.START_TAG) {
					continue;
				}
				if ("feature".equals(xml.getName())) {
					feature = xml.getAttributeValue(null, "name");
				} else if ("param".equals(xml.getName()) && feature != null
						&& "android-package".equals(xml.getAttributeValue(null, "name"))) {
					pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("res/xml/config.xml", e);
		}
	}

	private CordovaPlugin getPlugin(String service) throws ReflectiveOperationException {
		CordovaPlugin plugin = plugins.get(service);
		String className = pluginClasses.get(service);
		if (plugin == null && className != null) {
			plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
			plugin.initialize(cordova, this);
			plugins.put(service, plugin);
		}
		return plugin;
	}

	void execute(String service, String action, String callbackId, String arguments) {
		CallbackContext callback = new CallbackContext(callbackId, this);
		try {
			CordovaPlugin plugin = getPlugin(service);
			if (plugin == null) {
				callback.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
			} else if (!plugin.execute(action, new JSONArray(arguments), callback)) {
				callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
			}
		} catch (JSONException e) {
			callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
		} catch (ReflectiveOperationException e) {
			callback.sendPluginResult(new PluginResult(PluginResult.Status.INSTANTIATION_EXCEPTION));
		}
	}

	/** Runs the script in the page, on the main thread. */
	public void sendJavascript(String js) {
		mainHandler.post(() -> evaluateJavascript(js, null));
	}

	/** Tells every started plugin, then the activity. */
	public void postMessage(String id, Object data) {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onMessage(id, data);
		}
		if (cordova != null) {
			cordova.onMessage(id, data);
		}
	}

	public String getFailedUrl() {
		return failedUrl;
	}

	public void setOnLoadListener(CordovaWebViewClient.onLoadListener listener) {
		loadListener = listener;
	}

	public void handleDestroy() {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onDestroy();
		}
		plugins.clear();
		destroy();
	}
}
