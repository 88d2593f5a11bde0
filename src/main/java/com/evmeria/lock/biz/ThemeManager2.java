/*
 * Coordinates theme downloading, installing and switching as a lazily created singleton that is
 * also the Handler.Callback for its own handler. Download callbacks post coded messages to that
 * handler. handleMessage turns each code into a state number on the cached AppDetail and stores it
 * in AppGlobals. It then forwards a copy to registered handlers unless the package is ignored.
 * Network changes arrive through the EventBus and cancel or resume themes parked in cachedThemes.
 * Applying a theme marks the old one 24, persists the new one through LockPrefs, notifies handlers
 * and may start the service with the apply action.
 */
package com.evmeria.lock.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.ralvavex.common.download.DownloadCallback;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.event.NetworkChangedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ThemeManager2 implements Handler.Callback {
	/**
	 * Read once when the class is initialized, so AppGlobals.appContext must already be set by
	 * then, and later changes to it are not seen.
	 */
	static final Context context = AppGlobals.appContext;
	/**
	 * Maps package name to AppDetail for themes parked until the network state allows them; shared
	 * with WifiDownloadCallback and cleared per package on message 90118.
	 */
	static final HashMap cachedThemes = new HashMap();
	/**
	 * dispatchMessage drops messages for these packages, and completion skips installing them;
	 * handleThemeByPackage removes an entry.
	 */
	private static final ArrayList ignoredThemes = new ArrayList();
	private static ThemeManager2 instance = null;
	/**
	 * Holds one DownloadCallback per package name, filled by the ThemeDownloadCallback constructor
	 * and read by getCallback.
	 */
	static final HashMap downloadCallbacks = new HashMap();

	public static String START_SERVICE_ACTION = "com.ralvavex.start.controler";
	public static String THEME_SETTING_ACTION = "com.ralvavex.screen.start.theme.setting";

	public static String APPLY_THEME_ACTION = "com.ralvavex.screen.apply.theme";

	DownloadManager2 downloader = null;
	public Handler handler = null;
	/**
	 * Listener handlers; addMessageHandler keeps out duplicates, and each gets its own message
	 * copy.
	 */
	private final ArrayList messageHandlers = new ArrayList();
	/**
	 * Last network type seen, compared in onNetworkChanged before being overwritten.
	 */
	private int networkState = 0;
	/**
	 * Set when the network goes from 8209 to 8208; downloadTheme honours its asWifiDownload
	 * argument only while this is true.
	 */
	private boolean wifiDownloadPending = false;
	private AppManager themeStore = null;
	private AppDetail currentTheme = null;
	private StringLoader strings;
	private String noNetText;
	private String wifiNoticeText;
	/**
	 * These two fields stay non-null while their dialog is up, and the dismiss listeners null
	 * them, so showNetworkDialog shows at most one of each.
	 */
	InfoDialog noNetDialog;
	InfoDialog batteryDialog;

	/**
	 * Creates the instance on first use; the constructor also registers it on the EventBus and
	 * reads the starting network type.
	 */
	public static ThemeManager2 getInstance() {
		if (instance == null)
			instance = new ThemeManager2();

		return instance;
	}

	/**
	 * Resolves the current theme in order: the saved theme, preferring its AppGlobals copy, or
	 * else the store's current app, which is then saved.
	 */
	private ThemeManager2() {
		this.handler = new Handler(this);
		this.themeStore = new AppManager(AppGlobals.appContext);
		strings = StringLoader.getInstance(AppGlobals.appContext);
		AppDetail savedTheme = LockPrefs.getCurrentTheme();

		if (savedTheme != null) {
			if (AppGlobals.findAppByPackage(savedTheme.pkgName) != null) {
				currentTheme = AppGlobals.findAppByPackage(savedTheme.pkgName);
			} else {
				currentTheme = savedTheme;
			}

		}
		if (this.currentTheme == null) {
			this.currentTheme = this.themeStore.getCurrentApp();
			// A fallback that is this app's own package with a saved DIY scene id gets category
			// 24; any other fallback gets 25.
			if (currentTheme.pkgName.equalsIgnoreCase(AppGlobals.appContext
					.getPackageName())
					&& DiySceneHelper.getSavedSceneId(AppGlobals.appContext) != -1) {
				currentTheme.category = 24;
			} else {
				currentTheme.category = 25;
			}
			LockPrefs.setCurrentTheme(currentTheme);
			Logger.logInfo("curentApplyTheme null");
		}
		
		this.downloader = DownloadManager2.getInstance(AppGlobals.appContext);
		// Registration routes NetworkChangedEvent to onEvent.
		de.greenrobot.event.EventBus.getDefault().register(this);
		noNetText = getText("lab_no_net_find");
		wifiNoticeText = getText("lab_notice_connect_wifi");
		networkState = Tools.getNetworkType();
	}

	/**
	 * Always passes fromInitDialog true, so no download analytics event is recorded. For example,
	 * asWifiDownload true with wifiDownloadPending false still goes down the non-wifi path.
	 */
	private void downloadTheme(Context context, AppDetail detail,
			boolean asWifiDownload, boolean fromUserAction) {
		if ((asWifiDownload) && (this.wifiDownloadPending)) {
			downloadWithNetwork(context, detail, true,
					fromUserAction, true);
		} else {
			downloadWithNetwork(context, detail, false,
					fromUserAction, true);
		}
	}

	/**
	 * Market themes open in the store, and fall back to a direct download if that fails. Other
	 * themes branch on the live network type: 8209 downloads, 8210 offers network settings, and
	 * other values only show the preparing tip. Under 8208, a user action or
	 * LockSettings.shouldUpdateData parks the theme. Otherwise asWifiDownload asks first and a
	 * plain call downloads.
	 */
	private void downloadWithNetwork(final Context context,
			final AppDetail detail, final boolean asWifiDownload,
			boolean fromUserAction, boolean fromInitDialog) {
		if (opensInMarket(detail)) {
			if (openInMarketIfPossible(detail)) {
			} else {
				downloadOrShow(context, detail, fromInitDialog);
			}
		} else {
			showTip(getText("lab_prepare_download"));
			switch (Tools.getNetworkType()) {
			case 8208:
				if (fromUserAction) {
					cachedThemes.put(detail.pkgName, detail);
					showTip(getText("lab_cached_waitfor_wifi"));
				} else if (!LockSettings.shouldUpdateData()) {
					if (asWifiDownload) {
						InfoDialog dialog = new InfoDialog(context,
								Tools.formatString(wifiNoticeText, new Object[0]));
						dialog.setButtonLabels(StringLoader.getInstance(context)
								.getString("lab_wifi_download"),
								StringLoader.getInstance(context)
										.getString("lab_continue_download"));
						// Button 1 downloads now, passing fromInitDialog on as the callback's
						// wifiDownload flag; button 2 parks the theme.
						dialog.setCallback(new WifiDownloadCallback(this,
								detail, context, fromInitDialog));
						dialog.show();
					} else {
						downloadOrShow(context, detail,
								fromInitDialog);
					}
				} else {
					cachedThemes.put(detail.pkgName, detail);
					showTip(getText("lab_cached_waitfor_wifi"));
				}
				break;

			case 8209:
				downloadOrShow(context, detail, fromInitDialog);
				break;

			case 8210:
				InfoDialog dialog = new InfoDialog(context, noNetText);
				dialog.setButtonLabels(StringLoader.getInstance(context)
						.getString("cancel"), StringLoader
						.getInstance(context).getString("lab_set_net"));
				dialog.setCallback(new NetSettingCallback(this, context));
				dialog.show();
				break;

			default:

				break;
			}

		}

	}

	/**
	 * Builds an intent limited to this app's package; the extra is set only for a non-empty
	 * keyName, only the first Bundle is used, and exceptions are printed, not thrown.
	 */
	public static void startServiceWithExtras(Context context, String action,
			String keyName, String keyValue, Bundle... extrasRe) {
		try {
			Intent intent = new Intent(action);
			intent.setPackage(context.getPackageName());
			if (keyName != null && !keyName.equals("")) {
				intent.putExtra(keyName, keyValue);
			}
			if (extrasRe != null && extrasRe.length > 0) {
				intent.putExtras(extrasRe[0]);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null msg.obj throws inside the try, which is caught, so the message is still forwarded. An
	 * Android Message instance cannot be queued twice, which is why each handler is sent its own
	 * copy.
	 */
	private void dispatchMessage(Message msg) {

		try {
			String pkgName = msg.obj.toString();
			if (ignoredThemes.contains(pkgName)) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Iterator iterator = messageHandlers.iterator();
		while (iterator.hasNext()) {
			try {
				Handler handlerRe = (Handler) iterator.next();
				handlerRe.sendMessage(copyMessage(msg));
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	String getText(String key) {
		return strings.getString(key);
	}

	/**
	 * Records the market analytics event with value 2 whether or not the store opened.
	 */
	private boolean openInMarketIfPossible(AppDetail object) {
		if (opensInMarket(object)) {
			boolean oK = Tools.openInMarket(context, object.marketUrl);
			UserEventLog
					.getInstance()
					.record(
							AnalyticsEvent.forLabelValue(object.pkgName, 2));
			return oK;
		} else {
			return false;

		}
	}

	public void onEvent(NetworkChangedEvent evnetSize) {
		onNetworkChanged(evnetSize.networkType);
	}

	void showTip(String tips) {
		ToastHelper.getInstance(context).show(tips);
	}

	/**
	 * Reuses the package's registered callback; a new ThemeDownloadCallback registers itself in
	 * its constructor.
	 */
	final DownloadCallback getCallback(AppDetail appDetail) {
		DownloadCallback callback;
		if (downloadCallbacks.get(appDetail.pkgName) != null) {
			callback = (DownloadCallback) downloadCallbacks
					.get(appDetail.pkgName);
		} else {
			callback = new ThemeDownloadCallback(this, appDetail);
		}

		return callback;
	}

	/**
	 * All three must hold: downType 2, Google Play installed, and a market URL.
	 */
	private boolean opensInMarket(AppDetail object) {
		return (object.downType == 2)
				&& (Tools.isGooglePlayInstalled())
				&& (Tools.isMarketUrl(object.marketUrl));
	}

	/**
	 * Under 8208, a change from 8209 sets wifiDownloadPending and cancels running downloads of
	 * parked themes, which stay parked. Under 8209, every non-market parked theme is restarted
	 * with a null context, so no dialog appears, and with fromInitDialog true, so no analytics.
	 */
	public void onNetworkChanged(int networkState) {
		switch (networkState) {
		case 8208:
			if (this.networkState == 8209) {
				wifiDownloadPending = true;
			}
			for (Object object : cachedThemes.values()) {
				if (object != null) {
					cancelDownload((AppDetail) object);
				}
			}

			break;

		case 8209:
			for (Object object : cachedThemes.values()) {
				if (object != null && !opensInMarket((AppDetail) object)) {
					downloadOrShow(null, (AppDetail) object, true);
				}
			}
			break;

		default:

			break;
		}

		// Must come after the switch so the 8208 case can still compare against the previous
		// state.
		this.networkState = networkState;
	}

	/**
	 * Type 8210 gets the no-network dialog. Any other type gets the battery dialog when
	 * LockSettings disallows network use. If the no-network dialog is already showing, nothing
	 * else happens.
	 */
	public void showNetworkDialog(Activity activity) {

		int networkState = Tools.getNetworkType();
		if (networkState == 8210) {
			if (noNetDialog == null) {
				noNetDialog = DialogUtils.showOptionDialog(activity,
						getText("lab_no_net_find"), getText("cancel"),
						getText("lab_set_net"), new NoNetDialogCallback(this));
				noNetDialog
						.setOnDismissListener(new NetDialogDismissListener(this));
			}
		} else if (!LockSettings.isNetworkAllowed() && batteryDialog == null) {
			batteryDialog = DialogUtils
					.showOptionDialog(activity, getText("lab_battery_low_and_close_net"),
					getText("cancel"),
					getText("lab_close_battery_low_net_config"),
					new BatteryDialogCallback(this));

			batteryDialog
					.setOnDismissListener(new BatteryDialogDismissListener(this));
		}

	}

	public void uninstallTheme(Context context, AppDetail detail) {
		ApkInstaller.uninstall(context, detail.pkgName);
	}

	/**
	 * Locks on the AppDetail, the same monitor cancelDownload uses. When network use is
	 * disallowed, only an Activity context gets the dialog, and other contexts, including null,
	 * return silently.
	 */
	public void downloadOrShow(Context context, AppDetail object,
			boolean fromInitDialog) {

		synchronized (object) {
			if (!LockSettings.isNetworkAllowed()) {
				if (context != null && context instanceof Activity) {
					showNetworkDialog((Activity) context);
				}
				return;
			} else {
				// The download starts on its own thread only when the downloader is not already
				// running this URL, so the method returns before any transfer.
				if (!this.downloader.isRunning(object.downUrl)) {
					DownloadThread2 thread = new DownloadThread2(this, object);
					thread.start();
				}

				// Only user-started downloads record the analytics event with value 1.
				if (!fromInitDialog) {
					UserEventLog
							.getInstance()
							.record(
									AnalyticsEvent.forLabelValue(object.pkgName, 1));
				}
			}
		}
	}

	/**
	 * Un-ignores the package first so its messages and install flow again, then acts with
	 * autoDownload true and fromNetwork false.
	 */
	public void handleThemeByPackage(Context context, String pkgName, boolean useNextCategory) {
		ignoredThemes.remove(pkgName);
		handleThemeAction(context, pkgName, useNextCategory, true, false);

	}

	/**
	 * The state is sortOrder when useNextCategory is set and the theme is visible, otherwise
	 * category. 16 downloads, 17 or 22 cancels, 19 to 21 retries, 23 installs and 24 applies. An
	 * unknown package or any other state does nothing. For example, a visible theme with sortOrder
	 * 17 and useNextCategory cancels.
	 */
	public void handleThemeAction(Context context, String packageName,
			boolean useNextCategory, boolean autoDownload, boolean fromNetwork) {
		AppDetail appdetail = AppGlobals.findAppByPackage(packageName);
		if (appdetail != null) {
			int category = -1;
			if ((useNextCategory) && appdetail.visible) {
				category = appdetail.sortOrder;
			} else {
				category = appdetail.category;
			}
			switch (category) {
			case 16:
				// autoDownload feeds asWifiDownload and fromNetwork feeds fromUserAction here.
				downloadWithNetwork(context, appdetail, autoDownload,
						fromNetwork, false);
				break;

			case 17:
			case 22:
				cancelDownload(appdetail);
				break;

			case 19:
			case 20:
			case 21:
				downloadTheme(context, appdetail, autoDownload, fromNetwork);
				break;

			case 23:
				installTheme(appdetail);
				break;

			case 24:
				applyLocalTheme(appdetail);
				break;

			default:
				break;
			}
		}
	}

	public void addMessageHandler(Handler handler) {
		if (!messageHandlers.contains(handler)) {
			messageHandlers.add(handler);
		}
	}

	public synchronized void applyTheme(AppDetail detail) {
		AppDetail nextTheme = detail;
		setCurrentTheme(nextTheme, true);
	}

	/**
	 * Gives up early if the target package is not installed, since createPackageContext then
	 * throws. The old theme is marked 24 in AppGlobals and announced with 90123. The new theme is
	 * then persisted, the DIY scene id is reset to -1, and its AppGlobals copy is marked 25 and
	 * announced with 90122.
	 */
	public synchronized void setCurrentTheme(AppDetail nextTheme,
			boolean brocastApplyTheme) {
		String preSceneName = "";
		String localSceneName = "";
		try {
			context.createPackageContext(nextTheme.pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (currentTheme != null) {
			try {
				preSceneName = currentTheme.pkgName;
				localSceneName = DiySceneHelper.getSavedSceneId(context) == -1 ? "DIY"
						: currentTheme.pkgName;

				currentTheme.category = 24;
				if (AppGlobals.findAppByPackage(currentTheme.pkgName) == null) {
					AppGlobals.putApp(currentTheme, true);
				}
				// Safe to dereference only because the putApp above adds a missing entry first.
				AppGlobals.findAppByPackage(currentTheme.pkgName).category = 24;
				AppGlobals.putApp(currentTheme, true);

				Message msg = new Message();
				msg.what = 90123;
				msg.obj = currentTheme.pkgName;
				dispatchMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// save local store
		currentTheme = nextTheme;
		LockPrefs.setCurrentTheme(currentTheme);
		// Resetting the scene id makes later checks, such as the constructor's fallback, treat the
		// theme as not a DIY scene.
		DiySceneHelper.saveSceneId(AppGlobals.appContext, -1);
		AppDetail apkDetail = AppGlobals.findAppByPackage(nextTheme.pkgName);
		if (apkDetail != null) {
			apkDetail.category = 25;
		}
		UserEventLog.getInstance().record(
				AnalyticsEvent.forText(currentTheme.pkgName, preSceneName));

		Message msg = new Message();
		msg.what = 90122;
		msg.obj = nextTheme.pkgName;
		dispatchMessage(msg);
		if (brocastApplyTheme) {
			broadcastApplyTheme();
		}

		// 统计上次使用主题
		StringBuilder lab = new StringBuilder();
		lab.append(localSceneName).append(" -> ").append("DIY");

		Analytics.logEvent(context, "锁屏商店","锁屏详情页",
				"切换主题",lab.toString(),null);
		Analytics.trackEvent(context, "锁屏商店", "切换主题",lab.toString(),null);
		
	}

	/**
	 * Unlike setCurrentTheme, the new current theme is this app's own package entry. It is marked
	 * 24 rather than 25, its scene id is stored, and the old theme is announced with 90122.
	 */
	public synchronized void applyDiySence(DIYSence sence) {
		String preSceneName = "";
		String localSceneName = "";

		if (currentTheme != null) {
			try {
				localSceneName = DiySceneHelper.getSavedSceneId(context) == -1 ? "DIY"
						: currentTheme.pkgName;

				preSceneName = currentTheme.pkgName;

				currentTheme.category = 24;
				if (AppGlobals.findAppByPackage(currentTheme.pkgName) == null) {
					AppGlobals.putApp(currentTheme, true);
				}
				AppGlobals.findAppByPackage(currentTheme.pkgName).category = 24;
				AppGlobals.putApp(currentTheme, true);

				Message msg = new Message();
				msg.what = 90122;
				msg.obj = currentTheme.pkgName;
				dispatchMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// save local store
		currentTheme = AppGlobals.findAppByPackage(AppGlobals.appContext
				.getPackageName());
		LockPrefs.setCurrentTheme(currentTheme);
		DiySceneHelper.saveSceneId(AppGlobals.appContext, sence.getId());
		currentTheme.category = 24;

		UserEventLog.getInstance().record(
				AnalyticsEvent.forText(currentTheme.pkgName, preSceneName));
		Message msg = new Message();
		msg.what = 90122;
		msg.obj = currentTheme.pkgName;
		dispatchMessage(msg);
		broadcastApplyTheme();

		// 统计上次使用主题

		StringBuilder lab = new StringBuilder();
		lab.append(localSceneName).append(" -> ").append(currentTheme.pkgName);

		Analytics.logEvent(context, "锁屏商店","锁屏详情页",
				"切换主题", lab.toString(),null);
		Analytics.trackEvent(context, "锁屏商店", "切换主题", lab.toString(),null);
	}

	/**
	 * An unknown package yields null, which fails inside setCurrentTheme and is caught and printed
	 * here.
	 */
	public void applyThemeByPackage(String pkg) {
		try {
			AppDetail appDetail = AppGlobals.findAppByPackage(pkg);
			applyTheme(appDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Persists the parsed theme through a new AppManager and caches it in AppGlobals; parse or
	 * save failures are only logged.
	 */
	public void saveTheme(JSONObject input) {
		try {
			AppDetail appDetail = AppDetail.parseApp(input);
			if (appDetail != null) {
				new AppManager(context).saveItem(appDetail, false);
				AppGlobals.putApp(appDetail, false);
			}
		} catch (Exception e) {
			Logger.logException(e);

		}
	}

	/**
	 * Starts this app's service with START_SERVICE_ACTION and the extra "data" set to
	 * APPLY_THEME_ACTION.
	 */
	public void broadcastApplyTheme() {
		startServiceWithExtras(context, START_SERVICE_ACTION, "data",
				APPLY_THEME_ACTION);
	}

	public void removeMessageHandler(Handler handler) {
		this.messageHandlers.remove(handler);
	}

	/**
	 * Cancels only a running download, under the same lock as downloadOrShow.
	 */
	public void cancelDownload(AppDetail appdetail) {
		synchronized (appdetail) {
			if (this.downloader.isRunning(appdetail.downUrl)) {
				this.downloader.cancel(appdetail.downUrl);
			}
		}
	}

	/**
	 * Looks for the APK in the app directory under the download URL's file name. An archive with
	 * versionCode above 0 is installed, first setting AppGlobals.ready if it is the current theme
	 * pack. Otherwise the file is deleted, the theme is reset to 16 and downloaded again with a
	 * null context.
	 */
	public void installTheme(AppDetail detail) {
		if (detail != null) {
			try {
				File apkFile;
				PackageInfo packageInfo;
				apkFile = new File(StoragePaths.appDir,
						FileNameUtil.getFileName(detail.downUrl));
				PackageManager packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageArchiveInfo(
						apkFile.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				if ((packageInfo != null) && (packageInfo.versionCode > 0)) {
					String pkg = LockPrefs.getCurrentThemePack();
					if (pkg != null) {
						if (pkg.equals(detail.pkgName)) {
							AppGlobals.ready = true;
						}
					}
					ApkInstaller.install(context, apkFile);
				} else {
					apkFile.delete();
					detail.category = 16;
					AppGlobals.putApp(detail, true);
					downloadOrShow(null, detail, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void applyLocalTheme(AppDetail detail) {
		applyTheme(detail);

	}

	/**
	 * The codes map to states as 90113 to 22, 90114 to 17, 90115 to 19, 90116 to 21 and 90118 to
	 * 23. Code 90117 keeps the default 16, and unknown codes give -1. An unknown package is only
	 * forwarded and returns true; a known one is updated, stored and forwarded, and returns false.
	 */
	@Override
	public boolean handleMessage(Message message) {
		int newState = 16;
		boolean dispatched;

		AppDetail appDetail = null;

		try {
			appDetail = AppGlobals.findAppByPackage(message.obj.toString());
		} catch (Exception e) {

		}

		if (appDetail == null) {
			dispatchMessage(message);
			dispatched = true;

		} else {
			switch (message.what) {
			case 90113:
				newState = 22;
				break;
			case 90114:
				newState = 17;
				break;
			case 90115:
				newState = 19;
				break;
			case 90116:
				newState = 21;
				break;
			case 90117:
				break;
			case 90118:
				newState = 23;
				cachedThemes.remove(appDetail.pkgName);
				if (!ignoredThemes.contains(appDetail.pkgName)) {
					installTheme(appDetail);
				}
				break;

			// Records the install time and hides the theme; a visible theme first gets sortOrder
			// 24.
			case 90119:
				if (appDetail.visible) {
					appDetail.sortOrder = 24;
				}
				appDetail.installTime = System.currentTimeMillis();
				appDetail.visible = false;
				themeStore.saveItem(appDetail, false);
				newState = appDetail.category;
				break;

			case 90120:
				appDetail.visible = false;
				appDetail.sortOrder = 16;
				themeStore.saveItem(appDetail, true);
				newState = appDetail.category;
				break;

			default:
				newState = -1;
				break;
			}

			// Codes 90119 and 90120 hide the theme first, so their state lands in category, which
			// they set to itself, leaving it unchanged.
			if (appDetail.visible) {
				appDetail.sortOrder = newState;
			} else {
				appDetail.category = newState;
			}

			AppGlobals.putApp(appDetail, false);
			dispatchMessage(message);
			dispatched = false;
		}

		return dispatched;
	}

	/**
	 * Copies only what, arg1, arg2 and obj; any data bundle on the original is not carried over.
	 */
	private Message copyMessage(Message message) {
		Message copy = new Message();
		copy.what = message.what;
		copy.arg1 = message.arg1;
		copy.arg2 = message.arg2;
		copy.obj = message.obj;
		return copy;

	}
}
