/*
 * Keeps the locally stored ad resources for the current locale in step with a server patch. An
 * expired patch deletes the directory and its stored version. A newer version, or an empty or
 * missing directory, starts a download; its callback receives the target directory, temp file,
 * DAO, key and patch. An up-to-date copy only rewrites the stored version and update time. The
 * stored version lives in StatusDao under a key built from the locale code.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.AdPatchInfo;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.ralvavex.common.download.DownloadTask;

import java.io.File;

public class AdResourceManager {

	/**
	 * Lazily created singleton. The context passed to the first getInstance call is not kept by
	 * the constructor.
	 */
	private static AdResourceManager instance;

	public static AdResourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdResourceManager(context);
		}
		return instance;
	}

	private AdResourceManager(Context context) {
	}

	public String getCurrentAdKey(){
		return buildAdKey(StringLoader.getLocaleCode());
	}
	
	/**
	 * For example, locale code "en" gives the key "client_ad_resource_en".
	 */
	public String buildAdKey(String name){
		return "client_ad_resource_" + name;
	}

	public void syncAdResource(AdPatchInfo patch) {
		final File resFile = Tools.getLocaleAdDir();
		final StatusDao statusDao = new StatusDao(AppGlobals.appContext);
		final String key = getCurrentAdKey();
		if (patch != null) {
			// updateTime is compared with the current time in milliseconds, so a patch whose time
			// has already passed counts as expired.
			if (patch.updateTime <= System.currentTimeMillis()) {
				Logger.logInfo("ad expired");
				Tools.deleteRecursively(resFile);
				statusDao.removeValue(key);
			} else {
				String dbVercodeStr = null;
				// -1 remains when nothing is stored or the stored text is not a number, so any
				// patch version of 0 or more counts as newer.
				int dbVercode = -1;
				dbVercodeStr = statusDao.getValue(key);
				if (dbVercodeStr != null && !dbVercodeStr.equals("")) {
					try {
						if(!Tools.isEmpty(dbVercodeStr)) {
							dbVercode = Integer.parseInt(dbVercodeStr);
						}
						Logger.logInfo("current vercode is : " + dbVercode);
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
				Logger.logInfo("ad resFile exist ? " + resFile.exists());
				// download when nothing is stored locally or the stored version is older
				File[] files = resFile.exists() ? resFile.listFiles() : null;
				// For example, stored version 3 with patch version 5 downloads, while stored 5
				// with patch 5 and files present skips the download.
				if (files == null
						|| files.length <= 0
						|| dbVercode < patch.versionCode) {
					final File temp = new File(StoragePaths.tempDir, FileNameUtil.getFileName(patch.downUrl));
					// A leftover temp file with the same name is removed before the download task
					// is created.
					if (temp.exists()) {
						temp.delete();
					}
					DownloadTask task = new DownloadTask(AppGlobals.appContext, patch.downUrl, StoragePaths.tempDir, patch.md5, new AdDownloadCallback(this, resFile, temp, statusDao, key, patch));
					try {
						task.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Logger.logInfo("ad res is newest");
					try {
						// Stores the patch's version and update time even when no download is
						// needed.
						statusDao.setValueWithData(key, String.valueOf(patch.versionCode), String.valueOf(patch.updateTime));
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			}
		}
	}

}
