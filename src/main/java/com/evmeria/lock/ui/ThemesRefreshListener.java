/*
 * Connects pull-to-refresh to the themes screen. Pulling calls loadThemes with false. Loading more
 * posts message 77827 to the activity's handler only while hasMore is set.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class ThemesRefreshListener implements PullRefreshListener {
    final ThemesActivity activity;

    @Override
    public void onRefresh(final PullToRefreshBase pullToRefreshBase) {
        this.activity.loadThemes(false);
    }

    @Override
    public void onLoadMore(final PullToRefreshBase pullToRefreshBase) {
        if (this.activity.hasMore) {
            this.activity.handler.sendEmptyMessage(77827);
        }
    }

    ThemesRefreshListener(final ThemesActivity activity) {
        this.activity = activity;
    }
}
