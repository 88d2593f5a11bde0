/*
 * Background loader for the tag grid. It uses cached tags when any exist; otherwise it fetches
 * them, logs how long the fetch took and records the refresh time for the theme type. It reports
 * through the fragment's handler with a list update followed by 4097, or with 4101 when the fetch
 * yields nothing.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.model.Tag;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

class TagLoaderThread extends Thread {
	final ThemeTagFragment owner;
	
	TagLoaderThread(ThemeTagFragment owner) {
		this.owner = owner;
		// Set on the creating thread, so loadTagsIfEmpty rejects a second start even before run
		// begins; each branch of run clears it as its last step.
		owner.loading = true;
	}
	
	@Override
	public void run() {
		
		// 先检查缓存数据，如果有，则直接返回
		ArrayList<Tag> list = owner.themeData.getCachedTags();
		// An empty cache counts as no cache; this path skips the timing log and the refresh-time
		// update.
		if (list != null && list.size() > 0) {
			// The update is posted ahead of 4097 on the same handler queue, so the tag list has
			// changed before updateGrid handles the message.
			owner.handler.post(new ListUpdate(owner.tags, list, true));
			owner.handler.sendEmptyMessage(4097);
			owner.loading = false;
		} else {
			long startTime = System.currentTimeMillis();
			ArrayList<Tag> tagsFromServer = owner.themeData.getTags(true);				
			if (tagsFromServer != null && tagsFromServer.size() > 0) {
				
				owner.handler.post(new ListUpdate(owner.tags, tagsFromServer, true));
				
				long elapsedTime = System.currentTimeMillis() - startTime;
				String category = Tools.isEmpty(owner.category)
						? owner.themeType
						: owner.category;
				AnalyticsEvent.logTiming(category, elapsedTime);
				
				owner.handler.sendEmptyMessage(4097);
				
			} else {
				owner.handler.sendEmptyMessage(4101);
			}
			
			LockPrefs.setLastRefreshPageTime(owner.themeType,
					System.currentTimeMillis());
			owner.loading = false;
		}
	}
}
