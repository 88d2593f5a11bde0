/*
 * Singleton that coordinates the app's self-update. It holds the latest VersionInfo, set by
 * applyUpdateConfig or fetched in checkNewVersion, and compares it with the installed package.
 * From there it drives the dialogs, a download into the update directory that is tracked by a
 * notification, and installation. Background tasks and download callbacks post codes to the
 * handler, which calls back into the show methods. onActivityResume and checkUpdate replace the
 * context with the given activity, so dialogs attach to the latest one. installPackage goes ahead
 * only for a file with the expected MD5 and the installed app's package name and signatures.
 */
package com.evmeria.lock.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.evmeria.lock.ui.NotificationActivity;
import com.evmeria.lock.ui.dialog.ConfirmDialog;
import com.evmeria.lock.model.VersionInfo;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.request.VersionChecker;
import com.evmeria.lock.thread.TaskRunner;
import com.evmeria.lock.view.DialogCallback;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.common.download.DownloadProgress;
import com.ralvavex.common.util.Md5Util;
import com.ralvavex.main.event.NewVersionEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateManager {

	/**
	 * Starts as the context given to getInstance and is later overwritten with activities; the
	 * dialogs map is checked against it.
	 */
	Context context = null;
	/**
	 * Null until applyUpdateConfig or checkNewVersion sets it. isPackageDownloaded, the
	 * notifications and the dialogs read it without a null check, so it must be set before they
	 * run.
	 */
	VersionInfo updateInfo = null;
	/**
	 * Non-null while an update dialog is open; showUpdateDialog refuses to open a second one.
	 */
	ConfirmDialog dialog;
	NotificationManager notificationManager = null;
	DownloadManager2 downloader = null;
	Notification notification = null;
	/**
	 * Time the last progress event was forwarded; DownloadListener compares against it to send at
	 * most one per second.
	 */
	long lastProgressTime = 0;
	private File updateDir = null;
	/**
	 * 保存显示过的dialog, 以避免重复显示
	 */
	HashMap dialogs = new HashMap();

	private PackageInfo packageInfo = null;
	private String dialogTitle;

	private String downloadedHint = null;
	private String confirmInstallText = null;
	String updatingText = null;// 正在下载过程中的提示

	/**
	 * Set by UpdateCheckTask for the length of one check.
	 */
	boolean checking = false;

	private static UpdateManager instance = null;

	/**
	 * Every result from a background thread reaches the UI through this handler.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * The context from the first call is kept until reset, or until an activity replaces it.
	 */
	public static UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager(context);
		}
		return instance;
	}

	/**
	 * Loads the installed package info and the UI strings once, and creates the update directory
	 * if it does not exist.
	 */
	private UpdateManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		downloader = DownloadManager2.getInstance(this.context);
		this.textProvider = StringLoader.getInstance(context);

		loadPackageInfo();
		loadTexts();

		updateDir = new File(StoragePaths.updateDir);
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
	}

	private StringLoader textProvider;

	String lookupText(String key) {
		return textProvider.getString(key);
	}

	void sendProgress(DownloadProgress p) {
		// Percent as a truncated int: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
		int rate = (int) ((p.downloaded * 1.0F / p.fileSize) * 100);
		Message msg = new Message();
		msg.what = 12003;
		Bundle data = new Bundle();
		data.putInt("progressValue", rate);
		msg.setData(data);
		this.handler.sendMessage(msg);
	}

	final void showToast(String msg) {
		ToastHelper.getInstance(this.context).show(msg);
	}

	private void loadPackageInfo() {
		this.packageInfo = ApkInstaller.getInstalledPackageInfo(this.context,
				this.context.getPackageName());
	}

	private void loadTexts() {
		this.downloadedHint = lookupText("lab_new_pkg_has_downloaded");
		this.confirmInstallText = lookupText("confirm_install_newest_pkg");

		this.updatingText = lookupText("lab_updating");
	}

	/**
	 * 判断是否已经下载了可用的最新安装包
	 */
	final boolean isPackageDownloaded() {
		// The file named after the download URL counts as downloaded only if it exists, parses as
		// a package with a positive versionCode, and matches the expected MD5. A missing file or
		// an MD5 mismatch deletes both the file and the record. For a file that does not parse,
		// the file and record are kept if the downloader still reports the URL through
		// isDownloaded; otherwise both are deleted.
		File pFile = new File(updateDir,
				FileNameUtil.getFileName(updateInfo.downUrl));
		if (!pFile.exists()) {// 数据包不存在
			deleteDownload();
			Logger.logDebugWithTag("debug", "未检测到数据包，提示下载更新");
			return false;
		} else {
			Logger.logDebugWithTag("debug", "检测到数据包，现在进行数据校验");
			PackageInfo tempInfo = ApkInstaller.getArchivePackageInfo(
					this.context, pFile.getAbsolutePath());
			if (tempInfo != null && tempInfo.versionCode > 0) {
				Logger.logDebugWithTag("debug", "检测到数据包，现在进行MD5校验");
				String existedPkgMd5 = "";
				try {
					existedPkgMd5 = Md5Util.getFileMd5(pFile);
					Logger.logDebugWithTag("debug", "实际MD5为: " + existedPkgMd5);
				} catch (Exception e) {
					Logger.logException(e);
				}
				Logger.logDebugWithTag(
						"debug",
						Tools.formatString(
								"数据包的MD5值为 : %1$s , 最新版本数据包MD5值为 : %2$s",
								existedPkgMd5, updateInfo.md5));
				if (existedPkgMd5.equals(updateInfo.md5)) {// 数据文件可以用
					Logger.logDebugWithTag("debug", "最新数据包已经下载，并且可以使用，提示安装");
					return true;
				} else {// 数据文件不可用
					Logger.logDebugWithTag("debug", "数据包不是最新的，删除记录重新下载");
					deleteDownload();
					return false;
				}
			} else {// 数据包被破坏
				if (this.downloader.isDownloaded(
						this.context, updateInfo.downUrl)) {
					Logger.logDebugWithTag("debug", "检测到存在下载文件，继续下载");
				} else {
					Logger.logDebugWithTag("debug", "数据损坏 ，删除记录重新下载");
					deleteDownload();
				}
			}
			return false;
		}
	}

	private void sendNewVersionBroadcast() {
		Intent i = new Intent("com.ralvavex.main.hasnewversion");
		this.context.sendBroadcast(i);
	}

	final void startDownload() {
		// When LockSettings does not allow network use, the request is dropped without notice.
		if (LockSettings.isNetworkAllowed()) {
			new DownloadThread(this).start();
		}
	}

	final void showUpdateDialog() {

		// Skips when a dialog is already open or the current context has an entry in dialogs.
		if (dialog != null) {
			return;
		}
		if (dialogs.containsKey(context)) {
			return;
		}
		try {
			if (dialogTitle == null)
				dialogTitle = lookupText("lab_update");
			dialog = new ConfirmDialog(context, dialogTitle,
					updateInfo.desc);

			dialog.setCallback(new UpdateDialogListener(this));
			dialog.setOnDismissListener(new DialogDismissListener(this));
			// Hides any loading view before showing; an exception from building or showing the
			// dialog is only printed.
			DialogUtils.dismissLoading();
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final boolean openInMarketIfPossible() {
		// The market is used only for download type 2 with Google Play installed and a URL that
		// isMarketUrl accepts; otherwise the caller falls back to a direct download.
		if (updateInfo.downType == 2
				&& Tools.isGooglePlayInstalled()
				&& Tools.isMarketUrl(updateInfo.marketUrl)) {
			Tools.openInMarket(context, updateInfo.marketUrl);
			return true;
		}
		return false;
	}

	final void showInstallDialog() {
		// A local variable, not the dialog field, so showUpdateDialog's guard does not see this
		// dialog.
		ConfirmDialog dialog = new ConfirmDialog(this.context,
				this.downloadedHint, this.confirmInstallText
				);

		DialogCallback cb = new InstallDialogListener(this);
		dialog.setCallback(cb);
		DialogUtils.dismissLoading();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showDownloadNotification() {
		String title = lookupText("title_start_update");
		long when = System.currentTimeMillis();

		// Kept in the field so that progress updates and the finish notice reuse the same
		// notification, all under updateInfo.id.
		this.notification = new Notification(R.drawable.ic_launcher, title,
				when);
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification);
		this.notification.contentView = contentView;
		this.notification.contentView.setTextViewText(R.id.rate, "0%");
		this.notification.contentView.setProgressBar(R.id.progress, 100, 0,
				false);

		this.notification.contentView.setTextViewText(R.id.fileName,
				this.updateInfo.name);
		this.notificationManager.notify(this.updateInfo.id,
				this.notification);
	}

	final void showFinishNotification() {
		String title = lookupText("lab_finish");
		String msg = lookupText("lab_download_finish");

		Intent notifyIntent = new Intent(this.context,
				NotificationActivity.class);

		Bundle b = new Bundle();
		b.putString("action", "com.lock.install_app");
		// Built by string concatenation rather than File(parent, name), so it names the same file
		// only when StoragePaths.updateDir ends with a separator.
		b.putString("pkg_path", StoragePaths.updateDir
				+ FileNameUtil.getFileName(this.updateInfo.downUrl));
		b.putInt("id", this.updateInfo.id);
		notifyIntent.putExtras(b);

		PendingIntent appIntent = PendingIntent.getActivity(this.context, 0,
				notifyIntent, 0);

		// Swaps in a plain title and message whose tap opens NotificationActivity with the install
		// action and package path.
		this.notification.setLatestEventInfo(this.context, title, msg,
				appIntent);
		this.notificationManager.notify(this.updateInfo.id,
				this.notification);
		// Installation also starts right away, in addition to the tappable notification.
		installPackage();
	}

	/**
	 * 安装下载完毕的应用
	 */
	final void installPackage() {
		File downloadFile = new File(updateDir,
				FileNameUtil.getFileName(updateInfo.downUrl));
		// Checks the file and MD5 again first; a failed check may delete the file.
		if (!isPackageDownloaded()) {
			return;
		}
		// A package with a different name or different signatures from the installed app is
		// deleted instead of installed.
		if (!isSignedAsInstalled(downloadFile)) {
			deleteDownload();
			return;
		}
		if (this.updateInfo != null && this.updateInfo.downUrl != null) {
			// The download record is dropped before installing, because the file is complete.
			this.downloader.remove(this.updateInfo.downUrl);
		}

		ApkInstaller.install(this.context, downloadFile);
	}

	/**
	 * Arrays.equals compares the signature arrays element by element, so count and order must
	 * match. Null info, missing signatures, another package name or any exception gives false.
	 */
	private boolean isSignedAsInstalled(File apk) {
		try {
			PackageManager pm = this.context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					this.context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null
					|| archive.signatures == null || installed.signatures == null
					|| !this.context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			Logger.logException(e);
			return false;
		}
	}

	private void deleteDownload() {
		File downloadFile = new File(updateDir,
				FileNameUtil.getFileName(updateInfo.downUrl));
		// Deleting the file and removing the record are independent steps, so a failed delete
		// still clears the record.
		if (downloadFile.delete()) {
			Logger.logDebugWithTag("debug", "删除文件成功");
		}
		if (updateInfo != null && updateInfo.downUrl != null) {
			this.downloader.remove(updateInfo.downUrl);
			Logger.logDebugWithTag("debug", "删除下载记录");
		}
	}

	/**
	 * Drops the singleton so the next getInstance builds a fresh manager; this object keeps the
	 * rest of its state.
	 */
	public void reset() {
		packageInfo = null;
		instance = null;
	}

	public void onActivityResume(Activity activity) {
		this.context = activity;
		loadPackageInfo();
		// Shows the update dialog on every resume while a newer verCode is known;
		// showUpdateDialog's guards prevent duplicates.
		if (updateInfo != null && packageInfo != null
				&& updateInfo.verCode > packageInfo.versionCode) {
			this.context = activity;
			showUpdateDialog();
		}
	}

	public void checkUpdate(Activity activity, boolean showLatest) {
		Logger.logInfo("update");
		this.context = activity;
		loadPackageInfo();
		// Known info at or below the installed version goes straight to the already-newest message
		// without a new fetch, with arg1 taken from showLatest.
		if (updateInfo != null
				&& updateInfo.verCode <= packageInfo.versionCode) {
			Message msg = new Message();
			msg.what = 12006;
			msg.arg1 = showLatest ? 1 : 0;
			handler.sendMessage(msg);
			return;
		}

		// A running download for the same URL gets the updating toast instead of a new check.
		if (updateInfo != null && updateInfo.downUrl != null
				&& downloader.isRunning(updateInfo.downUrl)) {
			handler.sendEmptyMessage(12005);
			return;
		}
		// Otherwise the check runs through TaskRunner and reports back through the handler.
		TaskRunner.execute(new UpdateCheckTask(this, showLatest));
	}

	/**
	 * Replaces updateInfo only for a non-null map, then announces a newer verCode with an EventBus
	 * event and a broadcast. Any exception is logged and not rethrown.
	 */
	public void applyUpdateConfig(JSONObject map) {
		try {
			if (map != null) {
				this.updateInfo = new VersionInfo(map);
			}
			if (this.packageInfo == null) {
				loadPackageInfo();
			}
			if (updateInfo != null
					&& updateInfo.verCode > packageInfo.versionCode) {
				de.greenrobot.event.EventBus.getDefault().post(new NewVersionEvent());
				sendNewVersionBroadcast();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return;
	}

	/**
	 * Reloads the installed info on each call, so an upgrade that has just finished is seen;
	 * returns false when either side is missing.
	 */
	public boolean hasNewVersion() {
		loadPackageInfo();
		return updateInfo != null
				&& packageInfo != null
				&& updateInfo.verCode > packageInfo.versionCode;
	}

	public VersionInfo getUpdateInfo() {
		return this.updateInfo;
	}

	/**
	 * 后台检测是否有新版本， 如果有， 那么广播通知
	 */
	public boolean checkNewVersion() {
		// Fetches version info only when none is cached, so a cached updateInfo is reused until
		// reset.
		boolean result = false;
		if (this.updateInfo == null) {
			VersionChecker vc = new VersionChecker(context);
			this.updateInfo = vc.fetchVersion();
		}
		if (updateInfo != null) {
			try {
				// Returns true only when both verCode and verCodeAlt are above the installed
				// versionCode. With installed 10, verCode 12 and verCodeAlt 10, the result is
				// false and the handler gets the already-newest message with no toast.
				if (updateInfo.verCode > packageInfo.versionCode) {
					if (packageInfo == null) {
						loadPackageInfo();
					}

					if (updateInfo.verCodeAlt <= packageInfo.versionCode) {
						handler.sendEmptyMessage(12006);
					} else {
						sendNewVersionBroadcast();
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void notifyNewVersionLater() {
		// Queues the notifier when no info is known or a newer version is known, and no download
		// for that URL is running.
		if ((updateInfo == null || updateInfo.verCode > packageInfo.versionCode)
				&& (updateInfo == null || updateInfo.downUrl == null || !downloader
						.isRunning(updateInfo.downUrl))) {
			TaskRunner.execute(new NewVersionNotifier(this));
		}
	}

	/**
	 * Schedules a repeating check for new versions.
	 */
	public void scheduleUpdateCheck() {
		// Uses the same replace-then-repeat pattern as the theme alarm: the first broadcast comes
		// in 5 seconds, then every 19800000 ms, which is 5.5 hours.
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.hjoy.lock.check_new_version");
		intent.setPackage(this.context.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pi);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ 5000, 19800000L, pi);
	}
}
