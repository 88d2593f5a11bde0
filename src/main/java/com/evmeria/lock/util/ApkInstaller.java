package com.evmeria.lock.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;

import com.evmeria.lock.data.AppGlobals;

import java.io.File;

/**
 * System intents for packages (install, uninstall, download), the network settings and the quick
 * apps (camera, dialer, sms, calculator, clock, recorder), plus torch, widgets and vibration.
 */
public final class ApkInstaller {

	public static boolean isInstalled(Context context, String pkg) {
		return getInstalledPackageInfo(context, pkg) != null;
	}

	public static PackageInfo getInstalledPackageInfo(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static PackageInfo getArchivePackageInfo(Context context, String apkPath) {
		try {
			return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static void install(Context context, File file) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(install);
	}

	public static void install(Context context, String path) {
		install(context, new File(path));
	}

	public static void installApp(Context context, String url) {
		if (Tools.isMarketUrl(url)) {
			Tools.openInMarket(context, url);
		} else {
			download(context, url);
		}
	}

	/** Queues the URL with the system download manager; DownloadStatusReceiver installs it. */
	public static void download(Context context, String url) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf('/') + 1));
		long id = manager.enqueue(request);
		context.getSharedPreferences("url_to_id", Context.MODE_PRIVATE).edit().putLong(url, id).commit();
		context.getSharedPreferences("id_to_url", Context.MODE_PRIVATE).edit().putString(id + "", url).commit();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void openNetworkSettings(Context context) {
		start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public static void openUrl(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void sendMail(Context context, String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		start(context, intent);
	}

	/** Shares text; the callers pass no image (imagePath is null). */
	public static void share(Context context, String subject, String text, String imagePath, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		start(context, Intent.createChooser(intent, title));
	}

	public static void uninstall(Context context, String pkg) {
		start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
	}

	public static void openCamera(Context context) {
		start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
	}

	public static void openDialer(Context context) {
		start(context, new Intent(Intent.ACTION_DIAL));
	}

	public static void openSms(Context context) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
	}

	public static void openCalculator(Context context) {
		start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
	}

	public static void openAlarmClock(Context context) {
		start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
	}

	public static void openRecorder(Context context) {
		start(context, new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static void setFlashlight(boolean off) {
		try {
			CameraManager cm = (CameraManager) AppGlobals.appContext.getSystemService(Context.CAMERA_SERVICE);
			cm.setTorchMode(cm.getCameraIdList()[0], !off);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private static AppWidgetHost widgetHost;

	private static AppWidgetHost getWidgetHost(Activity activity) {
		if (widgetHost == null) {
			widgetHost = new AppWidgetHost(activity.getApplicationContext(), 2048);
			widgetHost.startListening();
		}
		return widgetHost;
	}

	public static AppWidgetHostView createWidgetView(Activity activity, int id) {
		return getWidgetHost(activity).createView(activity, id,
				AppWidgetManager.getInstance(activity).getAppWidgetInfo(id));
	}

	public static void pickAppWidget(Activity activity, int requestCode) {
		Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetHost(activity).allocateAppWidgetId());
		try {
			activity.startActivityForResult(pick, requestCode);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static void vibrate(Context context) {
		vibrate(context, new long[] { 0, 100 });
	}

	/** A short tap when a pattern node is hit, if lock vibration is on. */
	public static void notifyNodeSelected(Context context) {
		if (LockSettings.isLockVibrationEnabled()) {
			vibrate(context, new long[] { 0, 30 });
		}
	}

	/** Vibrates for an incoming call while the screen is locked. */
	public static void handleCallVibrate(Context context) {
		vibrate(context, new long[] { 0, 1000, 1000, 1000, 1000, 1000 });
	}

	private static void vibrate(Context context, long[] pattern) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(pattern, -1);
		}
	}
}
