/*
 * Background loader for one page of theme names for the owner's themeType. With refresh set, it
 * first shows the stored record and then queries the requested page. Page 1 results fill the
 * header with the first three names and the item list with the rest, while later pages append only
 * names not already listed. It then updates hasMore and page, logs timing and timestamps, and
 * reports through the owner's handler with 4097 on success or 4101 when the query returns nothing.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.model.StateHolder;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

class ThemeLoaderThread extends Thread {
	final ThemeListFragment owner;
	private final boolean refresh;
	
	ThemeLoaderThread(ThemeListFragment owner, boolean manuRefresh) {
		this.owner = owner;
		this.refresh = manuRefresh;
		// Set on the thread that creates the loader, so a second requestPage is rejected even
		// before run starts; run clears it as its last step.
		owner.loading = true;
	}

	@Override
	public void run() {
		long startTime;

		if (refresh == true) { 
			// The stored record is shown right away so the list fills before the query returns;
			// the query below still runs and posts its own updates and 4097.
			StateHolder<ArrayList<String>> stateHolder = owner.themeData.findRecord(owner.themeType);
			if (stateHolder != null && stateHolder.data != null && stateHolder.data.size() > 0) {

				// 显示头部
				ArrayList<String> header = new ArrayList<String>();
				// Moves up to three names from the front of data into the header; with only two
				// names the header gets both and data is left empty.
				for (int i = 0; i < 3; i++) {
					if (stateHolder.data.size() > 0) {
						header.add(stateHolder.data.get(0));
						stateHolder.data.remove(0);					
					}
				}
				owner.handler.post(new ListUpdate(owner.headerItems, header, true));

				// 显示列表项
				owner.handler.post(new ListUpdate(owner.items, stateHolder.data, true));

				owner.handler.sendEmptyMessage(4097);
			}
		}

		startTime = System.currentTimeMillis();
		StateHolder<ArrayList<String>> stateHolder = owner.themeData.queryRecordByName(owner.themeType, refresh,
				owner.page);
		if (stateHolder != null && stateHolder.data != null && stateHolder.data.size() > 0) {

			if (owner.page > 1) { // 加载更多

				// A later page is checked against the current items, skipping null and empty
				// names. Example: page 2 returns a, b, c while b is already listed, so only a and
				// c are appended.
				int count = stateHolder.data.size();
				ArrayList<String> addedList = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					String name = stateHolder.data.get(i);
					if (name != null && !"".equals(name) && 
							!owner.items.contains(name)) {
						addedList.add(name);		
					}
				}
				
				owner.handler.post(new ListUpdate(owner.items, addedList, false));
				addedList.clear();

			} else {
				// 显示头部
				owner.page = 1;
				ArrayList<String> header = new ArrayList<String>();

				for (int i = 0; i < 3; i++) {
					if (stateHolder.data.size() > 0) {
						header.add(stateHolder.data.get(0));
						stateHolder.data.remove(0);						
					}
				}
				owner.handler.post(new ListUpdate(owner.headerItems, header, true));

				// 显示列表项
				owner.handler.post(new ListUpdate(owner.items, stateHolder.data, true));
			}

			if (stateHolder.state != null) {
				// hasMore follows the returned state code and keeps its old value when no state
				// comes back.
				owner.hasMore = stateHolder.state.code == 2;
			}

			// Checked after the header took its names, so a first page of three or fewer names
			// leaves page at 1; on later pages data is untouched and page always advances.
			if (stateHolder.data.size() > 0) {
				owner.page++;
			}

			long elapsedTime = System.currentTimeMillis() - startTime;
			// Timing is logged under the fragment's category, or under themeType when the category
			// is empty.
			String category = Tools.isEmpty(owner.category)
					? owner.themeType
					: owner.category;
			AnalyticsEvent.logTiming(category, elapsedTime);
			
			// 获取完数据，更新最后检查更新时间
			LockPrefs.setLastCheckNewThemeTime(System.currentTimeMillis());	
			
			owner.handler.sendEmptyMessage(4097);

		} else {

			// A null or empty result lands here and leaves page and hasMore unchanged.
			owner.handler.sendEmptyMessage(4101);
		}
		
		// The refresh time for the theme type is recorded after both success and failure.
		LockPrefs.setLastRefreshPageTime(owner.themeType,
				System.currentTimeMillis());

		owner.loading = false;
	}
}
