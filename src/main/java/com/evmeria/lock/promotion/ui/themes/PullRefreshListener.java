/*
 * Pull-to-refresh callbacks that restart the owning theme list at page one on a pull, with the
 * refreshing toast shown, and do nothing when the end of the list is reached.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.ui.refreshlist.OnRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener {
	final ThemeListFragment owner;
	
	PullRefreshListener(ThemeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		owner.refresh(false);
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
	}
}
