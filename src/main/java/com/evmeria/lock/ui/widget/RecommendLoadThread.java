/*
 * Background job that fills the recommended themes, excluding the theme being shown, and sets
 * recommendView.loading while it runs. With recent apps available it picks from AppGlobals;
 * otherwise it asks AppManager, and on a forced refresh it first posts up to six stored records at
 * once. Any non-empty result leads to a final pick of six from AppGlobals, posted as a ListUpdate
 * followed by message 86017 to the view's handler.
 */
package com.evmeria.lock.ui.widget;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.ListUpdate;

import java.util.ArrayList;

class RecommendLoadThread extends Thread {
	final ThemeRecommendView recommendView;
	private final boolean forceRefresh;

	RecommendLoadThread(ThemeRecommendView recommendView, boolean forceRefresh) {
		this.recommendView = recommendView;
		this.forceRefresh = forceRefresh;
	}

	public void run() {
		recommendView.loading = true;
		ArrayList list = new ArrayList();
		ArrayList excepts = new ArrayList();
		excepts.add(recommendView.theme.pkgName);
		if(AppGlobals.hasRecentApps()){
			list.addAll(AppGlobals.pickApps(6, excepts));
		} else {
			AppManager m = new AppManager(recommendView.context);
			if (forceRefresh) {
				ArrayList apps = m.getAllRecords();
				if(apps != null && apps.size() > 0){
					apps.removeAll(excepts);
					// Caps the early list at six: 10 records give entries 0 to 5, while 4 records
					// give all four.
					recommendView.handler.post(new ListUpdate(recommendView.themes, apps.subList(0, Math.min(apps.size(), 6)), true));
					recommendView.handler.sendEmptyMessage(86017);
				}
			}
			list = m.getRecordList(forceRefresh, 30);
		}
		if(null != list && list.size() > 0){
			// The earlier list only signals that data exists; the posted entries are always a
			// fresh pick from AppGlobals.
			list = AppGlobals.pickApps(6, excepts);
			recommendView.handler.post(new ListUpdate(recommendView.themes, list, true));
			recommendView.handler.sendEmptyMessage(86017);
		}
		if(null != list){
			// Clearing is safe because the posted update already holds its own copy of the entries.
			list.clear();
		}
		if(null != excepts){
			excepts.clear();
		}
		recommendView.loading = false;
	}
}
