package com.evmeria.lock.ui.refreshlist;

/**
 * Told when a pull at the start of the list ends past the threshold: the list calls
 * onPullDownToRefresh, which leads to onRefresh. The other methods are only declared for the
 * listeners that implement them; the list does not call them.
 */
public interface PullRefreshListener {

	default void onPullDownToRefresh(PullToRefreshBase refreshView) {
		onRefresh(refreshView);
	}

	default void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	default void onRefresh(PullToRefreshBase refreshView) {
	}

	default void onLoadMore(PullToRefreshBase refreshView) {
	}

	default void onPullUp(PullToRefreshBase refreshView) {
	}
}
