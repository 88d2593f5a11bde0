package com.evmeria.lock.ui.theme;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

/**
 * Pull to refresh goes through loadTags, which skips reloading when tags are present; the pull
 * is then ended here, as only a load's messages end it.
 */
class TagRefreshListener implements PullRefreshListener {

	final ThemeTagFragment fragment;
	TagRefreshListener(ThemeTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (!fragment.loading && fragment.tags.size() > 0) {
			refreshView.onRefreshComplete();
		}
		fragment.refresh(false);
	}

	@Override
	public void onPullUp(PullToRefreshBase refreshView) {
	}
}
