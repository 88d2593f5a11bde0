/*
 * Central static logic for the lock feature. It shows the password dialog that matches the stored
 * password type, and it enables or disables the lock while posting a LockStateChangedEvent and
 * logging the mode. It also opens theme, tag, detail and DIY screens, offers installed widget
 * providers in a picker, and reads metadata from other packages. init must run first: it stores
 * the context that getMetaDataString and the resource managers read from AppGlobals, schedules the
 * update, theme and alarm checks, and starts InitThread to prune old event records.
 */
package com.evmeria.lock.biz;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.EventTempDao;
import com.evmeria.lock.database.EventType;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.ComponentEntry;
import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.NewThemesActivity;
import com.evmeria.lock.ui.TagThemesActivity;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.ui.ThemesActivity;
import com.evmeria.lock.ui.dialog.AvatarPwdDialog;
import com.evmeria.lock.ui.dialog.FigurePwdDialog;
import com.evmeria.lock.ui.dialog.SingleChoiceDialog;
import com.evmeria.lock.ui.dialog.TagChoiceDialog;
import com.evmeria.lock.user.model.EventQuery;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ThemeChecker;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.UpdateChecker;
import com.evmeria.lock.util.UpdateManager;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.main.event.LockStateChangedEvent;
import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.diy.bean.DIYSence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LockBiz {

	private static boolean initialized = false;

	/**
	 * The dialog is shown before it is returned, so callers get a dialog that is already visible.
	 */
	public static FigurePwdDialog createFigurePwdDialog(Context context, boolean toastOnSuccess,
			ProgressCallback callback) {
		FigurePwdDialog customerPwdDialog = new FigurePwdDialog(context, null);
		customerPwdDialog.setMode(3);
		customerPwdDialog.setUnlockCallback(callback);
		customerPwdDialog.setToastOnSuccess(toastOnSuccess);
		customerPwdDialog.show();
		return customerPwdDialog;
	}

	/**
	 * Unlike the figure dialog, this dialog gets its toast flag after show() has been called.
	 */
	public static AvatarPwdDialog createPasswordDialog(Context context, boolean toastOnSuccess,
			ProgressCallback callback) {
		AvatarPwdDialog passwordDialog = new AvatarPwdDialog(context);
		passwordDialog.setCallback(callback);
		passwordDialog.show();
		passwordDialog.setToastOnSuccess(toastOnSuccess);
		return passwordDialog;
	}

	/**
	 * Opens the other package's context and reads its application metadata. A missing package,
	 * absent metadata, an absent key or a null AppGlobals.appContext before init all give null,
	 * with any exception logged.
	 */
	public static String getMetaDataString(String pkg, String key) {
		String value = null;
		try {
			Context factory = AppGlobals.appContext.createPackageContext(pkg, 0);
			PackageManager pkgManager = factory.getPackageManager();
			try {
				PackageInfo packInfo = pkgManager.getPackageInfo(pkg, PackageManager.GET_META_DATA);
				if (packInfo != null && packInfo.applicationInfo != null) {
					Bundle bundle = packInfo.applicationInfo.metaData;
					if (bundle != null && bundle.containsKey(key)) {
						value = bundle.getString(key);
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}

		} catch (Exception e) {
			Logger.logException(e);
		}

		return value;

	}

	public static void showTipDialog(Activity context, int mode) {
		new TagChoiceDialog(context, mode).show();
	}

	/**
	 * Any password type other than the two handled values leaves the dialog null, so callers must
	 * handle a null return.
	 */
	public static Dialog showUnlockDialog(Activity activity, boolean toastOnSuccess, ProgressCallback callback) {
		int lockType = LockPrefs.getPasswordType();
		Dialog dialog = null;
		switch (lockType) {
		case 513:
			dialog = createFigurePwdDialog(activity, toastOnSuccess, callback);
			break;
		case 514:
			dialog = createPasswordDialog(activity, toastOnSuccess, callback);
			break;
		}
		return dialog;
	}

	/**
	 * With a password set, the lock is turned off only when the unlock dialog calls onStart on
	 * UnlockCallbackAdapter. Without one, a confirmation message is shown, and
	 * DialogCallbackAdapter turns the lock off when that message is dismissed.
	 */
	public static void disableLock(Activity activity, int mode, ProgressCallback callback) {
		boolean hasPwdSet = LockPrefs.hasPasswordSet();
		if (hasPwdSet) {
			showUnlockDialog(activity, false, new UnlockCallbackAdapter(mode, callback));
		} else {
			DialogUtils.showMessage(activity,
					StringLoader.getInstance(activity).getString("dialog_quick_lock_title"),
					StringLoader.getInstance(activity).getString("dialog_quick_and_close_lock_content"),
					new DialogCallbackAdapter(mode, callback));
		}
	}

	public static void showWidgetPicker(Activity activity, String title, int requestCode) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);

		List<AppWidgetProviderInfo> infos = appWidgetManager.getInstalledProviders();
		// Nothing is shown when the provider list is null or empty.
		if (infos != null && infos.size() > 0) {
			ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
			// Each provider becomes a list entry titled with its label. The entry carries a
			// ComponentEntry whose provider component WidgetPickListener later binds.
			for (final AppWidgetProviderInfo i : infos) {
				final ComponentEntry component = new ComponentEntry();
				component.label = i.label;
				final ListEntry entry = new ListEntry();
				entry.title = i.label;
				entry.data = component;
				component.component = i.provider;
				entries.add(entry);
			}
			final SingleChoiceDialog dialog = new SingleChoiceDialog(activity, title, entries);
			dialog.setCallback(new WidgetPickListener(activity, requestCode));
			dialog.show();
		}
	}

	/**
	 * The context is stored globally first so later code that reads AppGlobals.appContext finds
	 * it. Each scheduler runs in its own try block, so one failure does not skip the rest.
	 */
	public static void init(Context context) {
		AppGlobals.appContext = context;
		Logger.logInfo("LockBiz doInit");
		try {
			UpdateChecker update = UpdateChecker.getInstance();
			update.scheduleFrequentUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ThemeChecker themeChecker = ThemeChecker.getInstance();
			themeChecker.scheduleThemeCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			UpdateManager updateManager = UpdateManager.getInstance(context);
			updateManager.scheduleUpdateCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			DiggManager diggManager = DiggManager.getInstance(context);
			diggManager.scheduleAlarm();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Pruning runs on its own thread, so init returns without waiting for the database.
		new InitThread(context).start();
	}

	/**
	 * A current theme that is not cached is loaded through AppManager and cached. The lock is set
	 * enabled even when theme loading or event logging throws, because that line is outside the
	 * try.
	 */
	public static void enableLock(Context context, int lockStyle) {
		try {
			String currentPkg = LockPrefs.getCurrentThemePack();
			AppDetail app = AppGlobals.findAppByPackage(currentPkg);
			if (app == null) {
				AppManager appManager = new AppManager(context);
				app = appManager.loadAppInfo(currentPkg);
				AppGlobals.putApp(app, true);
			}
			if (app != null) {
				ThemeManager2.getInstance().setCurrentTheme(app, true);
			}
			de.greenrobot.event.EventBus.getDefault().post(new LockStateChangedEvent());
			UserEventLog.getInstance().record(AnalyticsEvent.forLevel(lockStyle));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LockSettings.setLockEnabled(true);
	}

	/**
	 * REORDER_TO_FRONT brings an existing instance of the screen forward instead of stacking a new
	 * one. subject_name is added only when given, and type is always 1.
	 */
	public static void startThemesActivity(Context context, int connectId, String subjectName, boolean fromNotification) {
		Intent intent = new Intent(context, ThemesActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putInt("connect_id", connectId);
		if (subjectName != null) {
			bundle.putString("subject_name", subjectName);
		}
		bundle.putInt("type", 1);
		bundle.putBoolean("return_shop", fromNotification);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void openThemeDetail(Context context, AppDetail appDetail, Bundle bundle,
			int flags, String contentName) {
		// Two category values are excluded from the store path; every other category may go to the
		// market.
		boolean isStoreTheme = appDetail.category != 24
				&& appDetail.category != 25;
		// The market is tried only when all conditions hold. The launch time is saved per package
		// name in the open_store_time preferences whether or not the market opened, and only a
		// successful open skips the detail screen.
		if (isStoreTheme && Tools.isGooglePlayInstalled() && Tools.getNetworkType() != 8210 &&
				appDetail.downType == 2 && !Tools.isEmpty(appDetail.marketUrl) && !appDetail.isApp) {
			boolean result = Tools.openInMarket(context, appDetail.marketUrl);
			SharedPreferences sp = context.getSharedPreferences("open_store_time",
					Context.MODE_PRIVATE);
			sp.edit().putLong(appDetail.pkgName, System.currentTimeMillis()).commit();
			if (result) {
				AnalyticsEvent.logPair(contentName, appDetail.pkgName);
				return;
			}
		}
		Intent intent = new Intent(context, ThemeDetailActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Flags of zero or less are ignored.
		if (flags > 0) {
			intent.addFlags(flags);
		}
		context.startActivity(intent);
	}

	/**
	 * Unlike the theme list starters, this method never adds FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startThemeDetailWithRecommend(Context context, AppDetail app,
			boolean showRecommendApps) {
		Intent intent = new Intent(context, ThemeDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putString("pkg_name", app.pkgName);
		bundle.putBoolean("show_recommend_apps", showRecommendApps);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void openDiyScene(Context context, DIYSence diySence) {
		DiySceneHelper.openScene(context, diySence);
	}

	public static void openDiySceneByName(Context context, String pkg, boolean debug) {
		DiySceneHelper.openDefaultPackage(context, pkg);
	}

	public static void startThemeDetailFromOutside(Context context, String pkg, boolean showRecommendApps, int mode,
			Bundle... bundles) {
		Intent intent = new Intent(context, ThemeDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (mode > 0) {
			intent.addFlags(mode);
		}
		Bundle bundle = new Bundle();
		// Only the first extra bundle is copied, and the from_outside, show_recommend_apps and
		// pkg_name values set below overwrite any values it carries.
		if (bundles != null && bundles.length > 0) {
			bundle.putAll(bundles[0]);
		}
		bundle.putBoolean("from_outside", true);
		bundle.putBoolean("show_recommend_apps", showRecommendApps);
		bundle.putString("pkg_name", pkg);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startNewThemes(Context context, boolean fromNotification) {
		Intent intent = new Intent(context, NewThemesActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putBoolean("return_shop", fromNotification);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Parses the first-use, last-use and current dates as yyyyMMdd and returns early when no whole
	 * day has passed since the last use. With first-use unset it does nothing. A missing or
	 * unparsable last-use date throws inside the try and is printed.
	 */
	public static void checkDailySend(boolean forcesend) {
		String day = LockPrefs.getFirstUseShopTime();
		String currentTime = Tools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
		if (day != null) {
			try {
				String recentTime = LockPrefs.getLastUseShopTime();
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				Date startDate = format.parse(day);
				Date recentDate = format.parse(recentTime);
				Date currentDate = format.parse(currentTime);
				// Dividing by 86,400,000 ms counts whole days, so a last use earlier the same day
				// gives 0 and one from the day before gives 1.
				int days = (int) ((currentDate.getTime() - recentDate.getTime()) / (1000 * 60 * 60 * 24));
				int totalDays = (int) ((currentDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));
				if (days <= 0) {
					Logger.logInfo("当前不发送，上次发送时间为 ：" + recentTime);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes the same extras as startThemesActivity, except that the name goes under tag_name.
	 */
	public static void startTagThemesActivity(Context context, int connectId, String subjectName,
			boolean fromNotification) {
		Intent intent = new Intent(context, TagThemesActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putInt("connect_id", connectId);
		if (subjectName != null) {
			bundle.putString("tag_name", subjectName);
		}
		bundle.putInt("type", 1);
		bundle.putBoolean("return_shop", fromNotification);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void cleanExpiredRecords(Context context) {
		try {
			EventTempDao eventDao = new EventTempDao(context);
			// The cutoff is now minus 864,000,000 ms, which is 10 × 86,400,000 ms. The DAO deletes
			// by that time using the time-before flag.
			EventQuery stats = new EventQuery();
			// records older than ten days
			stats.time = System.currentTimeMillis() - 864000000L; 
			eventDao.deleteEvents(stats, EventType.TYPE_TIME_BEFORE.flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
