package com.evmeria.lock.ui.widget;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.data.AppGlobals;

import java.util.ArrayList;

class RecommendLoadThread extends Thread {
	final ThemeRecommendView recommendView;
	private final boolean forceRefresh;

	RecommendLoadThread(ThemeRecommendView recommendView, boolean forceRefresh) {
		this.recommendView = recommendView;
		this.forceRefresh = forceRefresh;
	}

	public void run() {
		// Set at the start and cleared at the end; an uncaught exception leaves it true.
		recommendView.loading = true;
		ArrayList list = new ArrayList();
		ArrayList excepts = new ArrayList();
		// The current theme is always excluded from its own recommendations.
		excepts.add(recommendView.theme.pkgName);
		if(AppGlobals.hasRecentApps()){
			list.addAll(AppGlobals.pickApps(6, excepts));
		} else {
			AppManager m = new AppManager(recommendView.context);
			if (forceRefresh) {
				ArrayList apps = m.getAllRecords();
				if(apps != null && apps.size() > 0){
					recommendView.themes.clear();
					// removeAll drops only entries equal to the current package name, then at most
					// 6 are kept.
					apps.removeAll(excepts);
					recommendView.themes.addAll(apps.subList(0, Math.min(apps.size(), 6)));
					recommendView.handler.sendEmptyMessage(86017);
				}
			}
			// Up to 30 records are fetched here only to decide whether any exist; the result is
			// replaced below.
			list = m.getRecordList(forceRefresh, 30);
		}
		if(null != list && list.size() > 0){
			// The list is re-picked from AppGlobals, 6 apps without the current theme, not taken
			// from the records.
			list = AppGlobals.pickApps(6, excepts);
			recommendView.themes.clear();
			recommendView.themes.addAll(list);
			recommendView.handler.sendEmptyMessage(86017);
		}
		if(null != list){
			// Clearing is safe because themes already holds its own copies of the entries.
			list.clear();
		}
		if(null != excepts){
			excepts.clear();
		}
		recommendView.loading = false;
	}
}
