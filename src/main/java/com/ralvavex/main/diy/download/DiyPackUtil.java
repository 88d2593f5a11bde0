/*
 * Static helpers for the DIY pack feature: image-loader options and paths for pack images, a
 * DownloadManager pipeline, market app checks, APK install and device info. enqueueDownload
 * records each download in two SharedPreferences files, diy_url_to_id and diy_id_to_url.
 * queryDownloadStatus and DiySorceDownloadReceiver read and prune those files, so the URL string
 * is the key that ties a later status query to its download. The other helpers keep no state apart
 * from the cached version code used by collectDeviceInfo.
 */
package com.ralvavex.main.diy.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralvavex.ids.DrawableIds;
import com.ralvavex.main.diy.bean.DIYSorceNew;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class DiyPackUtil {

	/**
	 * One placeholder drawable shows both while loading and on failure. packageName and path reach
	 * the image loader's downloader in the extra map, and resetViewBeforeLoading clears a recycled
	 * view's old image first.
	 */
	public static DisplayImageOptions buildSorceOptions(String packageName, String path) {
		DisplayImageOptions.Builder opts_init = new DisplayImageOptions.Builder();
		opts_init.resetViewBeforeLoading(true);
		opts_init.showImageOnLoading(DrawableIds.diy_sorce_default);
		opts_init.showImageOnFail(DrawableIds.diy_sorce_default);

		Map<String, Object> extra_info = new HashMap<String, Object>();
		extra_info.put("packageName", packageName);
		extra_info.put("path", path);
		opts_init.extraForDownloader(extra_info);

		DisplayImageOptions copts = opts_init.build();

		return copts;
	}

	/**
	 * Same as buildSorceOptions except for the background placeholder drawable.
	 */
	public static DisplayImageOptions buildBgSorceOptions(String packageName, String path) {
		DisplayImageOptions.Builder opts_init = new DisplayImageOptions.Builder();
		opts_init.resetViewBeforeLoading(true);
		opts_init.showImageOnLoading(DrawableIds.diy_bg_sorce_default);
		opts_init.showImageOnFail(DrawableIds.diy_bg_sorce_default);

		Map<String, Object> extra_info = new HashMap<String, Object>();
		extra_info.put("packageName", packageName);
		extra_info.put("path", path);
		opts_init.extraForDownloader(extra_info);

		DisplayImageOptions copts = opts_init.build();

		return copts;
	}

	/**
	 * No separator is added before the type id, so path must end with one: path "/sd/diy/", type 3
	 * and source 12 give "/sd/diy/3/thumbnail_12.jpg". A null path becomes the text "null".
	 */
	public static String buildThumbnailPath(String path, DIYSorceNew diy) {
		StringBuilder toString = new StringBuilder(String.valueOf(path)).append(diy.getType_id()).append("/").append("thumbnail_").append(diy.getSrc_id()).append(".jpg");
		return toString.toString();
	}

	private static LruCache bitmapCache = new LruCache(1024 * 2048);

	/**
	 * Queues downloadUrl into the public Downloads directory under the name getFileName derives,
	 * over mobile or Wi-Fi with roaming allowed, then records the returned id in both directions.
	 */
	@SuppressLint("NewApi")
	public static void enqueueDownload(Context context, String titie, String downloadUrl) {
		String fileBaseUri = Environment.DIRECTORY_DOWNLOADS;

		// 定义DownloadManager的实例
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

		// 是否在availableRoaming活动时下载
		request.setAllowedOverRoaming(true);

		// 是否在下载时可见
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// API 11 and later keep the notification after completion; older releases only have
			// the running-notification switch.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		} else {
			request.setShowRunningNotification(true);
		}

		// 提高download Notification标题
		request.setTitle(titie);

		// 提高download Notification描述
		request.setDescription(titie);

		request.setDestinationInExternalPublicDir(fileBaseUri, getFileName(downloadUrl));

		// 排队(Enqueue)
		long downloadId = downloadManager.enqueue(request);
		// Both maps are written with commit, which persists before returning. Enqueuing the same
		// URL again overwrites its url-to-id entry with the new id.
		SharedPreferences prefs = context.getSharedPreferences("diy_url_to_id", Context.MODE_PRIVATE);
		prefs.edit().putLong(downloadUrl, downloadId).commit();
		SharedPreferences prefs2 = context.getSharedPreferences("diy_id_to_url", Context.MODE_PRIVATE);
		prefs2.edit().putString(downloadId + "", downloadUrl).commit();
	}

	/**
	 * Returns STATUS_FAILED with a null URI when the URL was never enqueued or its entry was
	 * dropped. Otherwise it returns the DownloadManager status, with localUri set only for a
	 * success whose file still exists.
	 */
	public static DiyPack queryDownloadStatus(Context context, String downloadUrl) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		SharedPreferences prefs = context.getSharedPreferences("diy_url_to_id", Context.MODE_PRIVATE);
		DiyPack diyPack = new DiyPack();
		diyPack.status = DownloadManager.STATUS_FAILED;
		if (prefs.contains(downloadUrl)) {
			long downloadId = prefs.getLong(downloadUrl, -1L);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cursor = downloadManager.query(query);
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cursor.getInt(columnIndex);
				// Paused, pending and running pass through the switch untouched and are reported
				// as they are.
				switch (status) {
				case DownloadManager.STATUS_PAUSED:
					break;
				case DownloadManager.STATUS_PENDING:
					break;
				case DownloadManager.STATUS_RUNNING:
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					File file = new File(Uri.parse(uriString).getPath());
					// A success whose file is gone is reported as failed and both mappings are
					// dropped, so the caller can enqueue again.
					if (file.exists()) {
						diyPack.localUri = uriString;
					} else {
						status = DownloadManager.STATUS_FAILED;
						prefs.edit().remove(downloadUrl).commit();
						SharedPreferences prefs2 = context.getSharedPreferences("diy_id_to_url", Context.MODE_PRIVATE);
						prefs2.edit().remove(downloadId + "").commit();
					}
					break;
				case DownloadManager.STATUS_FAILED:
					// A failed download is removed from DownloadManager and its url-to-id entry is
					// dropped, so the next query for this URL returns the default failure.
					downloadManager.remove(downloadId);
					prefs.edit().remove(downloadUrl).commit();
					break;
				}
				cursor.close();
				diyPack.status = status;
			} else {
				// DownloadManager has no row for the stored id, so the url-to-id entry is dropped
				// and the default failure is returned.
				cursor.close();
				prefs.edit().remove(downloadUrl).commit();
			}
		}
		return diyPack;
	}

	/**
	 * Looks up the com.android.vending package; a NameNotFoundException or any other failure
	 * counts as not installed.
	 */
	public static boolean isMarketInstalled(Context context) {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
			if (info == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * NEW_TASK lets this start from a non-Activity context. It returns false when startActivity
	 * threw, for example when no activity of that package handles the URI.
	 */
	public static boolean openInMarket(Context context, String downloadUrl) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
			intent.setPackage("com.android.vending");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void installApk(Context context, File file) {
		Intent install = new Intent();
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(install);
	}

	public static String getFileName(String path) {
		int index = path.lastIndexOf(File.separator);
		if (index < 0) {
			index = 0;
		}
		return path.substring(index);
	}

	/**
	 * The dot is kept, and the last dot anywhere in the path counts: "b.apk" gives ".apk",
	 * "v1.2/file" gives ".2/file", and no dot gives null.
	 */
	public static String getFileExtension(String path) {
		int index = path.lastIndexOf(".");
		if (index < 0) {
			return null;
		}
		return path.substring(index);
	}

	/**
	 * Chinese with any country other than CN, including an empty one, gives "tw". Otherwise the
	 * bare language code is returned, so zh_CN gives "zh" and en_US gives "en".
	 */
	public static String getLanguage2() {
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("zh") && !Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
			return "tw";
		} else {
			return lang;
		}
	}

	/**
	 * Returns null when the package is not installed, has no meta-data bundle or lacks the key.
	 * Bundle.getString also yields null for a non-string value.
	 */
	public static String getMetaDataString(Context context, String packageName, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null && info.metaData.containsKey(key)) {
				return info.metaData.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从assets目录中读取指定文件为一个字符串。
	 */
	public static String readAssetAsString(Context context, String filename) {
		InputStream in = null;
		try {
			in = context.getAssets().open(filename);
			// The buffer is sized by available() and filled by one read, then decoded as UTF-8.
			// Any exception returns null.
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			String text = EncodingUtils.getString(buffer, "utf-8");
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a flat string map of OS version, screen size, SIM operator, locale, subscriber and
	 * device ids, package name, Android ID and version code.
	 */
	public static Map collectDeviceInfo(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		Map<String, String> infos = new HashMap<String, String>();

		infos.put("android_version", String.valueOf(android.os.Build.VERSION.RELEASE));
		// screen_type is "width*height" in pixels, e.g. "1080*1920". If the display lookup throws,
		// the key is simply absent.
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			infos.put("screen_type", new StringBuilder().append(metrics.widthPixels).append("*").append(metrics.heightPixels).toString());
		} catch (Exception e) {
			// ^n^ no thing to do!
		}
		infos.put("operator", tm.getSimOperator());
		infos.put("language", Locale.getDefault().getLanguage());
		infos.put("country", Locale.getDefault().getCountry());
		// A null subscriber id is stored as an empty string.
		infos.put("imsi", tm.getSubscriberId() == null ? "" : tm.getSubscriberId());
		infos.put("imei", tm.getDeviceId());
		infos.put("package_name", context.getPackageName());
		infos.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// -1 means not yet looked up. A failed lookup stores 0, which is still not positive, so
		// the next call tries again.
		if (cachedVersionCode <= 0) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				cachedVersionCode = pi.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
				cachedVersionCode = 0;
			}
		}
		infos.put("ver_code", String.valueOf(cachedVersionCode));

		return infos;
	}

	/**
	 * 由url得到固定的、可用作文件名的id（url的MD5）
	 */
	public static String urlToId(String url) {
		// Produces the MD5 of the UTF-8 bytes as 32 lowercase hex characters. The & 0xff turns
		// each signed byte into 0..255 so %02x prints exactly two digits, e.g. -1 as "ff" and 10
		// as "0a".
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, this falls back to the decimal hashCode, which can
			// be negative and can collide.
			return String.valueOf(url.hashCode());
		}
	}

	/**
	 * Shared by every collectDeviceInfo call; -1 until the first lookup.
	 */
	private static int cachedVersionCode = -1;

	private static Pattern versionPattern = null;

	private static Pattern pathPattern = null;
}
