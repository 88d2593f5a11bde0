/*
 * Reacts to DownloadManager completion broadcasts for downloads that enqueueDownload recorded. A
 * successful download whose file exists is handed to the APK installer. A success whose file is
 * gone has both its url and id mappings removed, so queryDownloadStatus no longer finds it. Other
 * statuses are ignored, and any exception is caught and printed.
 */
package com.ralvavex.main.diy.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvavex.main.diy.download.DiyPackUtil;

import java.io.File;

public class DiySorceDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
				SharedPreferences prefs = context.getSharedPreferences("diy_id_to_url", Context.MODE_PRIVATE);
				// Only ids present in diy_id_to_url are handled; a missing extra gives -1, which
				// is looked up as "-1".
				if (prefs.contains(downloadId + "")) {
					DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor cursor = downloadManager.query(query);
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
						int status = cursor.getInt(columnIndex);
						switch (status) {
						case DownloadManager.STATUS_SUCCESSFUL:
							String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							File file = new File(Uri.parse(uriString).getPath());
							// Any recorded successful download with an existing file goes to
							// installApk, regardless of what was downloaded.
							if (file.exists()) {
								DiyPackUtil.installApk(context, file);
							} else {
								// The URL is read before its id entry is removed, because it is
								// the key of the matching url-to-id entry.
								String downloadUrl = prefs.getString(downloadId + "", null);
								prefs.edit().remove(downloadId + "").commit();
								if (!TextUtils.isEmpty(downloadUrl)) {
									prefs = context.getSharedPreferences("diy_url_to_id", Context.MODE_PRIVATE);
									if (prefs.contains(downloadUrl)) {
										prefs.edit().remove(downloadUrl).commit();
									}
								}
							}
							break;
						}
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
