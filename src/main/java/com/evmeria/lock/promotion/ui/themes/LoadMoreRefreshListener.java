/*
 * Pull-to-refresh callbacks for the theme list: a pull restarts paging at page one and reloads the
 * banner and button subjects from the fragment's activity.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.ui.refreshlist.OnRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class LoadMoreRefreshListener implements OnRefreshListener {
	final ThemeListFragment owner;
	
	LoadMoreRefreshListener(ThemeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		owner.refresh(false);
		owner.loadFromCache(owner.activity);
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		// Reaching the end sends 4100, which handleMessage turns into a next-page request; nothing
		// is sent once the loader has cleared hasMore.
		if (owner.hasMore) {
			owner.handler.sendEmptyMessage(4100);
		}
	}
}
