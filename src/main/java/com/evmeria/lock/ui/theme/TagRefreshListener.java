package com.evmeria.lock.ui.theme;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

/**
 * Pull to refresh goes through loadTags, which skips reloading when tags are present.
 */
class TagRefreshListener implements PullRefreshListener {

	final ThemeTagFragment fragment;
	TagRefreshListener(ThemeTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		fragment.refresh(false);
	}

	@Override
	public void onPullUp(PullToRefreshBase refreshView) {
	}
}
