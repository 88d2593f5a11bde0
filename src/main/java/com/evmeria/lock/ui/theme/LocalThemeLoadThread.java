/*
 * Loads local themes off the main thread: the current theme plus all installed ones are sorted and
 * handed to the fragment's handler. After that an update check runs and the refresh time is saved.
 * The loading flag spans the run, so refresh() starts no second thread meanwhile.
 */
package com.evmeria.lock.ui.theme;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.AppSortItem;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.UpdateChecker;

import java.util.ArrayList;
import java.util.Collections;

class LocalThemeLoadThread extends Thread {

	final LocalThemeFragment fragment;
	LocalThemeLoadThread(LocalThemeFragment fragment) {
		this.fragment = fragment;
		// Set before start(), so a refresh() that arrives before run() begins already sees it.
		fragment.loading = true;
	}
	@Override
	public void run() {

		AppManager manager = new AppManager(fragment.activity);
		ArrayList<AppSortItem> themes = new ArrayList<>();

		try {
			AppDetail activeTheme = manager.getCurrentApp();
			if (activeTheme != null) {
				themes.add(0, new AppSortItem(activeTheme));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// get installed themes
		ArrayList<AppDetail> localThemes = manager.getInstalledApps();
		if (localThemes != null && localThemes.size() > 0) {
			int N = localThemes.size();
			for (int i = 0; i < N; i++) {
				AppDetail theme = localThemes.get(i);
				if (theme != null) {
					themes.add(new AppSortItem(theme));
				}
			}
		}
		if (themes != null && themes.size() > 0) {
			Collections.sort(themes, AppSortItem.comparator);
			// The list swap is posted before message 4097 on the same handler, so it runs first
			// and the grid update sees the new list; an empty result leaves the old list in place.
			fragment.handler.post(new ListUpdate(fragment.themes, themes, true));
		}
		fragment.handler.sendEmptyMessage(4097);
		themes.clear();

		// check update
		if (AppGlobals.updatableApps.size() == 0) {
			UpdateChecker.getInstance().checkUpdate(true, false);
		} else {
			UpdateChecker.getInstance().checkUpdate(false, false);
		}
		localThemes.clear();
		LockPrefs.setLastRefreshPageTime("local", System.currentTimeMillis());
		fragment.loaded = true;
		fragment.loading = false;
	}
}
