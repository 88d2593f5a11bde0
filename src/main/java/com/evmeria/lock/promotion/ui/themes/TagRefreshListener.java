/*
 * Pull-to-refresh callbacks for the tag grid; a pull calls refresh, which loads only when no tags
 * are shown, and reaching the end does nothing.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.ui.refreshlist.OnRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class TagRefreshListener implements OnRefreshListener {
	final ThemeTagFragment owner;
	
	TagRefreshListener(ThemeTagFragment owner) {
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
