/*
 * Implements a Cordova plugin that lets page script download, install, apply and uninstall themes,
 * report a theme's state, open settings, share text and look up localized strings. The execute
 * method sends each action name to a helper. Long-running actions store their callback in a static
 * map keyed by theme identifier. DetailInfoHandler is registered with ThemeManager2 in initialize
 * and removed in onDestroy. It turns queued progress codes into calls to onStart, onDownloading,
 * finish, install and the other status methods, and each of these looks up the callback and sends
 * a JSON status. When a new page starts, the map is cleared; when a load fails, an error page is
 * shown.
 */
package org.apache.cordova.lock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.ralvavex.common.download.DownloadManager2;

import java.io.File;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfo extends CordovaPlugin {
    private static final String TAG = "LockUnity";
    
    /**
     * These are the action names matched in execute. apply_theme is compared ignoring case; every
     * other name must match exactly.
     */
    private static final String ACTION_GOSUMMARY = "prepare_go_summary";
    private static final String ACTION_GODETAIL = "prepare_go_detail";
    
    private static final String ACTION_DOWNLOADTHEME = "download_theme";
    private static final String ACTION_INSTALLTHEME = "install_theme";
    private static final String ACTION_APPLYTHEME = "apply_theme";
    private static final String ACTION_UNINSTALL = "uninstall_theme";
    
    private static final String ACTION_OPENSETTTING = "open_setting";
    private static final String ACTION_REFRESH_PAGE = "refresh_page";
    
    private static final String ACTION_GET_DOANLOADING = "get_download_state";
    private static final String ACTION_PAUSE_DOWNLOAD = "pause_download";
    private static final String ACTION_CONTINUE_DOWNLOAD = "continue_download";
    
    private static final String ACTION_GETTHEMESTATE = "get_theme_state";
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_OPEN_NETWORK_SETTING = "open_network_setting";
    
    private static final String ACTION_GET_STRING = "getString";
    private static final String ACTION_GET_STRINGS = "getStrings";
    
    /**
     * Static, so every plugin instance shares it. It maps a theme identifier to the
     * CallbackContext from the latest request for that identifier, and a later request for the
     * same key replaces the earlier one. onMessage empties it when a page starts.
     */
    private static final HashMap mCalls = new HashMap();
    /**
     * Assigned in initialize; getString and getStrings need it to be set first.
     */
    private StringLoader mResUtil;
    /**
     * Holds the URL from the most recent onReceivedError message whose url field was non-empty.
     */
    private String failUrl = "";
    
    /**
     * Returns true only when the package manager returns info for the name. NameNotFoundException,
     * any other exception and any Error all give false.
     */
    private static boolean CheckPackageInstalled(Context context, String pkgName) {   
    	boolean installed = false;
    	try {
    		PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        	if(pi != null) {
        		installed = true;
        	} else {
        		installed = false;       
            }  
    	} catch(PackageManager.NameNotFoundException ex) {
    		installed = false;
    	} catch(Exception ex) {
    		installed = false;
    	} catch(Error e) {
    		installed = false;
    	}
    	
    	return installed;
    }
  
    /**
     * Only the identifier and the current activity reach ThemeManager2.handleThemeByPackage, with
     * false as the third argument. Any reply to the page comes through the callback that execute
     * stored under strUni.
     */
    private void DownloadTheme(String strUni, String strTitle, String strDesc , CallbackContext callbackId) {
    	Activity activity = cordova.getActivity();
    	
    	ThemeManager2.getInstance().handleThemeByPackage(
    			activity, strUni,false);
    }
    
    /**
     * A json value that is null, empty or the literal text "null" opens a plain page. Any other
     * value is parsed and saved as a theme, and only if both steps succeed is isTheme set to true.
     * A JSONException is printed, and the page still opens with isTheme false.
     */
    private void GotoDetail(String url, String json)
    {
    	boolean isTheme = false;
    	try
    	{
	    	if(json != null && !json.equals("") && !json.equals("null")) {
		    	JSONObject obj = new JSONObject(json);
		
		    	ThemeManager2.getInstance().saveTheme(obj);
		    	isTheme = true;
	    	}
    	} catch(JSONException e) {
    		e.printStackTrace();
    	}
    	
    	Intent intent = new Intent(cordova.getActivity(), DetailActivity.class);
    	// Setting the package limits the intent to this app, so only DetailActivity handles it.
    	intent.setPackage(cordova.getActivity().getPackageName());
		intent.putExtra("detail_url", url);
		intent.putExtra("is_theme", isTheme);
		
		cordova.getActivity().startActivity(intent);
    }
    
	/**
	 * The install path joins StoragePaths.appDir with just the file-name part that FileNameUtil
	 * derives from ThemePath.
	 */
	private void InstalledTheme(String strUni, String ThemePath)
    {
    	String path = StoragePaths.appDir + FileNameUtil.getFileName(ThemePath);
    	
		Log.d(TAG, "Install Theme: " + strUni + "ThemePath: " + path);
		ApkInstaller.install(cordova.getActivity(), path);
    }
	
    /**
     * Launches a custom intent action. As with any startActivity call, it throws
     * ActivityNotFoundException if no activity handles that action.
     */
    private void OpenSetting() {    	
    	Intent intent = new Intent("com.ralvavex.screen.locksetting");
    	cordova.getActivity().startActivity(intent);
    }
    
    /**
     * Returns true whatever ThemeManager2 does with the package.
     */
    private boolean applyTheme(String sPkg){  
		Log.d(TAG, "Apply Theme: " + sPkg);
    	
		ThemeManager2.getInstance().applyThemeByPackage(sPkg);
		
		return true;
    }
    
    private void UninstallTheme(String strUni) {
		ApkInstaller.uninstall(cordova.getActivity(), strUni);
	}
     
    /**
     * An installed package takes priority over a downloaded file. If the package is installed and
     * matches the current theme pack, the result is "applied"; if it is installed but not current,
     * "installed". Any exception or Error from the lookup falls through to the file check. For
     * example, if the package is not installed and the file exists but the download is paused
     * rather than running, the result is "pause".
     */
    private String getThemeState(String pkgName, String url){
    	Log.d(TAG, "Get Theme Install State");
    	Context context = cordova.getActivity();
    	
    	try {
    		PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        	if(pi != null) {
        		String pkg = LockPrefs.getCurrentThemePack();
        		if(pkg.equals(pkgName)) {
        			return ThemeState.APPLIED.toString();
        		} else {
        			return ThemeState.INSTALLED.toString();
        		}
        	} 
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	} catch(Error e) {
    		e.printStackTrace();
    	}
    	
		// The file is looked up in appDir under the name derived from the download URL. If there
		// is no file, the state is "null".
		File file = new File(StoragePaths.appDir, FileNameUtil.getFileName(url));	
		if(file.exists()) {
			if(DownloadManager2.getInstance(cordova.getActivity()).isRunning(url)) {
				return ThemeState.DOWNLOADING.toString();
				
			} else if(DownloadManager2.getInstance(cordova.getActivity()).isPaused(cordova.getActivity(), url)) {
				return ThemeState.PAUSED.toString();
				
			} else {
				return ThemeState.DOWNLOADED.toString();
				
			}
		}
		return ThemeState.NULL.toString();
	}
    
	/**
	 * execute passes the identifier as url, so DownloadTheme receives the identifier as its first
	 * argument.
	 */
	public void ContinueDownload(String url, String pkg, CallbackContext callbackId) {
    	DownloadTheme(url, pkg, "",callbackId);
    }
    
    /**
     * Only url reaches DownloadManager2.pause, and execute fills it from the second argument.
     */
    public void PauseDownload( String url, String pkg) {
    	DownloadManager2.getInstance(cordova.getActivity()).pause(url);
    }
    
    public void Shared(String subject, String text) {    	
    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    	// FLAG_ACTIVITY_NEW_TASK starts the share chooser target in a new task.
    	sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	cordova.getActivity().startActivity(sendIntent);
    }
    
    /**
     * Returns true for each action handled in the first branches. Any other name goes to
     * super.execute, and its result is returned. A missing argument makes args.getString throw
     * JSONException, which propagates to the caller. Install, uninstall, download, pause, continue
     * and get_download_state store the callback without replying, so their replies come later from
     * the status methods.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean ret = true;
        
        Logger.logInfo(action + " -- " + args.toString());
        
        if (action.equalsIgnoreCase(ACTION_APPLYTHEME)) {
        	String pkg = args.getString(0);
        	// The callback is stored and then answered right away with success.
        	mCalls.put(pkg, callbackContext);
        	applyTheme(pkg);
        	callbackContext.success();
        } else if(action.equals(ACTION_INSTALLTHEME)) {
        	String unique = args.getString(0);
        	String path = args.getString(1);
        	
        	mCalls.put(unique, callbackContext);
        	InstalledTheme(unique, path);
        } else if(action.equals(ACTION_UNINSTALL)) {
        	String unique = args.getString(0);
        	mCalls.put(unique, callbackContext);
        	UninstallTheme(unique);
        } else if(action.equals(ACTION_GETTHEMESTATE)) {
        		String strPkg = args.getString(0);
        		String url = args.getString(1);
        		String state = getThemeState(strPkg, url);
        		callbackContext.success(state);
        } else if(action.equals(ACTION_GODETAIL)) {
        	Log.d(TAG, "Prepare Go to Detail!");
        	String url = args.getString(0);
        	String json = args.getString(1);
        	GotoDetail(url, json);
        } else if(action.equals(ACTION_GOSUMMARY)) {
        	Log.d(TAG, "Prepare Go to Summary");
        	cordova.getActivity().finish();
        } else if(action.equals(ACTION_DOWNLOADTHEME)) {
        	String strUni = args.getString(0);
        	String strTitle = args.getString(1);
        	String strDesc = args.getString(2);
        	mCalls.put(strUni, callbackContext);
        	DownloadTheme(strUni, strTitle, strDesc, callbackContext);
        	
        	//统计下载主题
        	UserEventLog.getInstance().record(AnalyticsEvent.forSubtypeLabel(4, strUni));
        } else if(action.equals(ACTION_PAUSE_DOWNLOAD)) {
        	String strUni = args.getString(0);
        	String strDesc = args.getString(1);
        	mCalls.put(strUni, callbackContext);
        	PauseDownload(strDesc, strUni);
        } else if(action.equals(ACTION_CONTINUE_DOWNLOAD)) {
        	String strUni = args.getString(0);
        	String strDesc = args.getString(1);
        	mCalls.put(strUni, callbackContext);
        	ContinueDownload(strUni, strDesc, callbackContext);
        } else if(action.equals(ACTION_GET_DOANLOADING)) {
        	String strUni = args.getString(0);
        	String strDesc = args.getString(1);
        	// This only registers the callback, so that later status messages for this identifier
        	// reach this caller. No immediate reply is sent.
        	mCalls.put(strUni, callbackContext);
        	
			Log.d(TAG, "Set Get Downloading callback: " + callbackContext.getCallbackId());
        } else if(action.equals(ACTION_SHARE)) {
        	String subject = args.getString(0);
        	String text = args.getString(1);
        	
        	Shared(subject, text);
        	callbackContext.success();
        } else if(action.equals(ACTION_OPENSETTTING)) {
        	OpenSetting();
        	callbackContext.success();
        } else if(action.equals(ACTION_OPEN_NETWORK_SETTING)) {
        	openNetworkSetting();
        	callbackContext.success();
        } else if(action.equals(ACTION_REFRESH_PAGE)) {
        	// Reloads the URL that the web view recorded as failed, using showUrl so the load runs
        	// on the UI thread.
        	this.showUrl(webView.getFailedUrl());
        	callbackContext.success();
        } else {
        	// The two string lookups reply first and then still fall through to super.execute,
        	// which decides the return value.
        	if(action.equals(ACTION_GET_STRING)) { 
        		String key = args.getString(0);
        		callbackContext.success(this.getString(key));
        	} else if(action.equals(ACTION_GET_STRINGS)) {
        		String val = args.getString(0);
        		
        		String[] keys = null;       	
        		try {
        			// Splits on commas, so "a,b" becomes ["a","b"].
        			keys = val.split("[,]");
        		}catch(Exception e) {
        			e.printStackTrace();
        		}  

        		callbackContext.success(this.getStrings(keys));
        	}
            ret = super.execute(action, args, callbackContext);
        }

        return ret;
    }
		
    /**
     * Trims the key before the lookup, so " title " and "title" return the same value.
     */
    public String getString(String key) {
    	return mResUtil.getString(key.trim());
    }
    
    /**
     * A null or empty array produces "{}". A key that appears again overwrites the earlier entry,
     * because JSONObject.put replaces existing names.
     */
    public String getStrings(String[] keys) {
    	int count = keys == null ? 0 : keys.length; 
    	
    	JSONObject obj = new JSONObject();
    	for(int i = 0; i < count; i++) {
    		String key = keys[i];
    		String value = mResUtil.getString(key);
    		
    		try {
    			obj.put(key.trim(), value);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return obj.toString();
    }
    
    @Override    
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {    
        super.initialize(cordova, webView);
        // The handler is registered before mResUtil is set. Until this runs, string lookups cannot
        // work.
        ThemeManager2.getInstance().addMessageHandler(mDownloadHandler);
        mResUtil = StringLoader.getInstance(cordova.getActivity());
    }

	
    /**
     * success without keepCallback is the last reply on this callback.
     */
    final void unInstall(String unique) {
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		if(callbackContext != null) {
			callbackContext.success(unique);
		}
	}
    
    final void finish(String unique) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "finish");
		} catch(JSONException e) {
			e.printStackTrace();
		}

		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);
		// keepCallback is true, so the same callback can still receive the install message that
		// follows.
		pr.setKeepCallback(true);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
		}
	}
    
    final void install(String unique) {
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "install");
		} catch(JSONException e) {
			e.printStackTrace();
		}
						
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);
		// keepCallback is false, which makes this the final result for the callback.
		pr.setKeepCallback(false);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
		}
	}
    
    public void onStart(String unique) {
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("status", "start");
		} catch(JSONException e) {
			e.printStackTrace();
		}    	
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);
		// keepCallback stays true so that progress updates can follow on the same callback.
		pr.setKeepCallback(true);
		
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
		}
    }
    
    public void onDownloading(String unique, int current, int total) {
    	Logger.logInfo(unique + " -- onDownloading .... " + current + " | " + total);
    	
    	JSONObject obj = new JSONObject();
    	
    	try {
			obj.put("status", "downloading");
			// Computes the percentage as a float; for example, 512 of 2048 gives 25.0. If total is
			// 0, the value is NaN or infinite, JSONObject.put throws, and the message is sent with
			// only its status.
			obj.put("rate", 1.0f * current / total * 100.0f);
		} catch(JSONException e) {
			e.printStackTrace();
		}    				
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);
		pr.setKeepCallback(true);
		
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
			Log.d(TAG, "CallbackId: " + callbackContext.getCallbackId());
		}
	}
    
    public void onCancel(String unique) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "cancel");
		} catch(JSONException e) {
			e.printStackTrace();
		}						
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);		
		
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		// Cancel ends the callback, so nothing more is delivered for this request.
		pr.setKeepCallback(false);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
		}
	}
    
    public void onPause(String unique) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "pause");
		} catch(JSONException e) {
			e.printStackTrace();
		}						
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		PluginResult pr = new PluginResult(PluginResult.Status.OK, obj);
		// Pause keeps the callback open, so a continued download can report on it again.
		pr.setKeepCallback(true);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(pr);
		}
	}
    
    public void onError(String unique, String msg) {
		CallbackContext callbackContext = (CallbackContext)mCalls.get(unique);
		if(callbackContext != null) {
			// DetailInfoHandler passes an empty message here. error() ends the callback.
			callbackContext.error(msg);
		}
	}
    
	public void openNetworkSetting() {
		Intent intent;
		// Above API 10, the standard wireless settings action is used. Older versions target the
		// settings component explicitly with a VIEW action.
		if (android.os.Build.VERSION.SDK_INT > 10) { 
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else { 
			intent = new Intent(); 
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		cordova.getActivity().startActivity(intent);
	}
	
    /**
     * Created when the plugin is constructed. A Handler built this way binds to the constructing
     * thread's Looper. It is package-private so that DetailInfoHandler can remove its queued
     * messages.
     */
    Handler mDownloadHandler = new DetailInfoHandler(this);
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops ThemeManager2 from sending messages to this plugin after it is
		// destroyed.
		ThemeManager2.getInstance().removeMessageHandler(mDownloadHandler);
	}
   		
	/**
	 * A local asset page that is shown whenever a page load reports an error.
	 */
	private final String errorUrl = "file:///android_asset/www/error.html";
	
	/**
	 * Posts the load to the UI thread. The clearHistory call here runs immediately on the calling
	 * thread, before the posted load runs.
	 */
	private void showUrl(String url) {
		Activity activity = cordova.getActivity();
		activity.runOnUiThread(new LoadUrlRunnable(this, url));
		this.webView.clearHistory();
	}
	
	@Override
	public Object onMessage(String id, Object data) {
		// A new page start drops every stored callback, so status messages for requests from the
		// previous page find no callback and are ignored.
		if (id.equals("onPageStarted")) {
			mCalls.clear();
		} else if(id.equals("onPageFinished")) {
			
		} else if(("onReceivedError").equals(id)) {
			// data is cast to JSONObject. If there is no "url" field, a JSONException is printed,
			// and the error page is still shown.
			JSONObject obj = (JSONObject)data;
			
			try {
				if(!TextUtils.isEmpty(obj.getString("url"))) {
					failUrl = obj.getString("url");
				}
			}catch(JSONException ex) {
				ex.printStackTrace();
			}
			showUrl(errorUrl);
		} else if(("networkconnection").equals(id)) {
		}
		
		// Every message, including the ones handled above, is also passed on to the base plugin.
		return super.onMessage(id, data);
	}

	/**
	 * toString returns the lowercase words that getThemeState sends to the page. PAUSED becomes
	 * "pause", not "paused". The default branch is never reached by these six values.
	 */
	enum ThemeState {
		NULL(0), DOWNLOADED(1), INSTALLED(2), APPLIED(3), DOWNLOADING(4), PAUSED(5);

		private ThemeState(int value) {
			this.value = value;
		}

		private int value = 0;

		@Override
		public String toString() {
			String desc;
			switch (value) {
			case 0:
				desc = "null";
				break;
			case 1:
				desc = "downloaded";
				break;
			case 2:
				desc = "installed";
				break;
			case 3:
				desc = "applied";
				break;
			case 4:
				desc = "downloading";
				break;
			case 5:
				desc = "pause";
				break;
			default:
				desc = super.toString();
			}
			return desc;
		}
	}
}
