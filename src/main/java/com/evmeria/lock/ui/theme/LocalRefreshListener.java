/*
 * Pull-to-refresh listener for the local theme grid. A pull from the top reloads through
 * refresh(false), so no progress bar is shown, and a pull-up is ignored.
 */
package com.evmeria.lock.ui.theme;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class LocalRefreshListener implements PullRefreshListener {

	final LocalThemeFragment fragment;
	LocalRefreshListener(LocalThemeFragment fragment) {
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
