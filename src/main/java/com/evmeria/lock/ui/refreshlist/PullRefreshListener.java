package com.evmeria.lock.ui.refreshlist;

/**
 * Told when a pull ends past the threshold. The list calls onPullDownToRefresh (pulled at the
 * start) or onPullUpToRefresh (pulled at the end); the other names lead to those two.
 */
public interface PullRefreshListener {

	default void onPullDownToRefresh(PullToRefreshBase refreshView) {
		onRefresh(refreshView);
	}

	default void onPullUpToRefresh(PullToRefreshBase refreshView) {
		onLoadMore(refreshView);
	}

	default void onRefresh(PullToRefreshBase refreshView) {
	}

	default void onLoadMore(PullToRefreshBase refreshView) {
		onPullUp(refreshView);
	}

	default void onPullUp(PullToRefreshBase refreshView) {
	}
}
