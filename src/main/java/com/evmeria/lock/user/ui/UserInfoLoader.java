/*
 * Loads one page of records for UserInfoActivity and hands it to the list sorted by time. For type
 * 0 it asks UserCenter for a page, showing the cached page first on a refresh. Other types read
 * all themes from InstalledPkgDao. Afterwards it sets hasMore and page on the activity, or clears
 * showEmptyMessage when nothing came back.
 */
package com.evmeria.lock.user.ui;

import com.evmeria.lock.database.InstalledPkgDao;
import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.user.account.UserCenter;
import com.evmeria.lock.user.model.ProductInfo;
import com.evmeria.lock.util.ListUpdate;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs off the main thread and reports back only through the handler: the list changes there, then
 * message 4865 follows. It clears activity.loading, which loadItems set, at the end of the run.
 */
class UserInfoLoader extends Thread {
	
	final UserInfoActivity activity;
	private final boolean refresh;
	
	UserInfoLoader(UserInfoActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		UserCenter center = new UserCenter(activity.context);

		// 先读出缓存信息显示到主界面
		StateHolder cachedData = null;
    	ArrayList<ProductInfo> cachedList = null;
    	// The cached page is posted and drawn before the network call, so a refresh shows stored
    	// records while the fresh page loads.
    	if (refresh && activity.type == 0) {
			cachedData = center.loadCachedPage(-1);
			if (cachedData != null) {
				cachedList = (ArrayList<ProductInfo>) cachedData.data;
	    		if (cachedList != null && cachedList.size() > 0) {
	    			activity.handler.post(new ListUpdate(activity.items, cachedList, false));
	    			activity.handler.sendEmptyMessage(4865);
	    		}
			}
    	}
		long t = System.currentTimeMillis();
		StateHolder stateHolder = null;
		if (activity.type == 0) {
			stateHolder = center.fetchPageForUser(activity.account, -1, activity.page, refresh);
		} else {
			InstalledPkgDao db = new InstalledPkgDao(activity.context);
			cachedList = db.getAllThemes();
		}
		if (stateHolder != null) {
			cachedList = (ArrayList<ProductInfo>) stateHolder.data;
			try {
				// State code 2 marks another page. A null state throws here and is treated as more
				// pages.
				activity.hasMore = stateHolder.state.code == 2;
			} catch (Exception e) {
				activity.hasMore = true;
				e.printStackTrace();
			}
		} else {
			// Local data and a null result both end paging.
			activity.hasMore = false;
		}
		if (cachedList != null && cachedList.size() > 0) {
			Collections.sort(cachedList, ProductInfo.timeComparator);
    		if (refresh) {
            	// A refresh restarts at page 0 before the increment below, so the next scroll load
            	// asks for page 1.
            	activity.page = 0;
            	activity.handler.post(new ListUpdate(activity.items, cachedList, true));
            } else {
            	activity.handler.post(new ListUpdate(activity.items, cachedList, false));
            }
    		AnalyticsEvent.logTiming("user_event", System.currentTimeMillis() - t);
    		activity.page++;
    	} else {
    		if (activity.type == 0) {
            	if (stateHolder.state != null) {
    	    		if (stateHolder.state.code > 0) {
    	    			activity.showEmptyMessage = false;
    	    		}
            	}
    		} else {
    			activity.showEmptyMessage = false;
    		}
    	}
    	activity.loading = false;
    	activity.handler.sendEmptyMessage(4865);
	}
}
