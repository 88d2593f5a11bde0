/*
 * Handles download-complete broadcasts, but only for download ids recorded in the id_to_url
 * preferences. It queries DownloadManager for the finished entry. On success with the file
 * present, it installs the file at once, or wraps the install in a task for LockStateManager when
 * lock mode is 1. If the file is missing, it removes both the id-to-url and url-to-id mappings for
 * that download.
 */
package com.ralvavex.main.lock.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evmeria.lock.util.ApkInstaller;
import com.ralvavex.main.main.LockStateManager;

import java.io.File;

public class DownloadStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
				// -1 is used when the extra is absent; the id is then matched as its decimal
				// string, for example 42 becomes the key "42".
				long downloadId = intent.getLongExtra("extra_download_id", -1L);
				SharedPreferences idToUrl = context.getSharedPreferences("id_to_url", Context.MODE_PRIVATE);
				if (idToUrl.contains(downloadId+"")) {
					DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor cursor = manager.query(query);
					if (cursor.moveToFirst()) {
						int status = cursor.getInt(cursor.getColumnIndex("status"));
						// Only STATUS_SUCCESSFUL is acted on; every other status goes straight on
						// to closing the cursor.
						switch (status) {
						case DownloadManager.STATUS_SUCCESSFUL:
							String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
							File file = new File(Uri.parse(localUri).getPath());
							if (file.exists()) {
								int lockMode = LockStateManager.getLockMode();
								// In lock mode 1 the install is not started directly but passed to
								// startActionActivity as a DownloadInstallTask.
								if (lockMode != 1) {
									ApkInstaller.install(context, file);
								} else {
									LockStateManager.getInstance(context).startActionActivity(
											new DownloadInstallTask(this, context, file));
								}
							} else {
								String url = idToUrl.getString(downloadId+"", null);
								// Reads the url before removing the id entry, then uses it to
								// remove the reverse url-to-id entry, so both maps drop the
								// missing download.
								idToUrl.edit().remove(downloadId+"").commit();
								if (!TextUtils.isEmpty(url)) {
									SharedPreferences urlToId = context.getSharedPreferences("url_to_id", Context.MODE_PRIVATE);
									if (urlToId.contains(url)) {
										urlToId.edit().remove(url).commit();
									}
								}
							}
						}
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the broadcast never ends with an exception.
			e.printStackTrace();
		}
	}
}
