/*
 * Fills the category tags off the main thread and reports to the fragment's handler: 4097 after a
 * list swap, 4101 when nothing could be loaded. The constructor sets loading, and the end of each
 * branch clears it.
 */
package com.evmeria.lock.ui.theme;

import com.evmeria.lock.model.Tag;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.ListUpdate;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

/**
 * Tries the getCachedTags result first; if it is empty, calls getTags(true) and times it.
 */
class TagLoadThread extends Thread {

	final ThemeTagFragment fragment;
	TagLoadThread(ThemeTagFragment fragment) {
		this.fragment = fragment;
		fragment.loading = true;
	}

	@Override
	public void run() {

		ArrayList<Tag> tags = fragment.tagLoader.getCachedTags();
		if (tags != null && tags.size() > 0) {
			fragment.handler.post(new ListUpdate(fragment.tags, tags, true));

			fragment.handler.sendEmptyMessage(4097);
			fragment.loading = false;
		} else {
			long startLoading = System.currentTimeMillis();
			tags = fragment.tagLoader.getTags(true);

			// successfully loaded
			if (tags != null && tags.size() > 0) {
				fragment.handler.post(new ListUpdate(fragment.tags, tags, true));

				long loadTime = System.currentTimeMillis();
				// The timing is labelled with the fragment's category when set, else its tag type;
				// e.g. an empty category with tagType "hot" logs under "hot".
				AnalyticsEvent.logTiming(Tools.isEmpty(fragment.category) ? fragment.tagType: fragment.category,
						loadTime - startLoading);
				fragment.handler.sendEmptyMessage(4097);

				// failed to load
			} else {

				fragment.handler.sendEmptyMessage(4101);
			}
			// Only the network branch stores the refresh time, on success or failure; the cached
			// branch leaves it untouched.
			LockPrefs.setLastRefreshPageTime(fragment.tagType, System.currentTimeMillis());
			fragment.loading = false;
		}

	}
}
