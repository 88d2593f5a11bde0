/*
 * Connects pull-to-refresh to the tag themes screen. Pulling calls loadThemes with false. Loading
 * more posts message 77827 to the activity's handler only while hasMore is set.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class TagThemesRefreshListener implements PullRefreshListener {
    final TagThemesActivity activity;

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

    TagThemesRefreshListener(final TagThemesActivity activity) {
        this.activity = activity;
    }
}
