/*
 * Keeps the downloaded string file for the current locale up to date. loadStringXmlIfNeeded starts
 * a VersionCheckThread. updateStringXml compares the version stored under a locale key with the
 * patch version and, when needed, starts a download whose ResourceDownloadCallback receives the
 * file, temp file, DAO, key and patch. The class uses the same lazily created singleton pattern as
 * the ad manager and needs AppGlobals.appContext set by LockBiz.init.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.model.PatchInfo;
import com.evmeria.lock.util.FileNameUtil;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.ralvavex.common.download.DownloadTask;

import java.io.File;

public class StringXmlManager {

	private static StringXmlManager instance;
	ConfigProvider configProvider;
	/**
	 * While this is true, loadStringXmlIfNeeded returns without starting a thread.
	 */
	boolean loading = false;

	public static StringXmlManager getInstance(Context context) {
		if (instance == null) {
			instance = new StringXmlManager(context);
		}
		return instance;
	}

	private StringXmlManager(Context context) {
		configProvider = new ConfigProvider(context);
	}

	public void loadStringXmlIfNeeded() {
		if (loading) {
			return;
		}
		VersionCheckThread thread = new VersionCheckThread(this);
		thread.start();
	}

	/**
	 * For example, locale code "fr" gives "client_string_xml_vercode_fr".
	 */
	public String buildVercodeKey(String name) {
		return "client_string_xml_vercode_" + name;
	}

	public void updateStringXml(PatchInfo patch) {
		if (patch != null) {
			// 更新语言包
			final StatusDao statusDao = new StatusDao(AppGlobals.appContext);
			final String key = getCurrentVercodeKey();
			String dbVercodeStr = null;
			// -1 remains when nothing is stored or parsing fails, so any patch version of 0 or
			// more counts as newer.
			int dbVercode = -1;
			dbVercodeStr = statusDao.getValue(key);
			if (dbVercodeStr != null && !dbVercodeStr.equals("")) {
				try {
					if(!Tools.isEmpty(dbVercodeStr)) {
						dbVercode = Integer.parseInt(dbVercodeStr);
					}
					Logger.logInfo("current vercode is : " + dbVercode);
				} catch (Exception e) {
				}
			}
			final File resFile = Tools.getLocaleStringsFile();
			Logger.logInfo("resFile exist ? " + resFile.exists());
			// A missing file triggers a download whatever the stored version. Otherwise, stored 2
			// with patch 3 downloads, while stored 3 with patch 3 does not. Unlike the ad manager,
			// nothing is written to StatusDao when the file is up to date.
			if (!resFile.exists() || dbVercode < patch.version) {
				final File temp = new File(StoragePaths.tempDir, FileNameUtil.getFileName(patch.downUrl));
				if (temp.exists()) {
					temp.delete();
				}
				DownloadTask task = new DownloadTask(AppGlobals.appContext, patch.downUrl, StoragePaths.tempDir, patch.md5, new ResourceDownloadCallback(this, resFile, temp, statusDao, key, patch));
				try {
					task.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Logger.logInfo("string res is newest");
			}
		}
	}

	public String getCurrentVercodeKey() {
		final String key = buildVercodeKey(StringLoader.getLocaleCode());
		return key;
	}

}
