package com.evmeria.lock.ui.refreshlist;

/**
 * Refresh listener of the promotion lists: onRefresh and onLoadMore.
 */
public interface OnRefreshListener extends PullRefreshListener {
}
