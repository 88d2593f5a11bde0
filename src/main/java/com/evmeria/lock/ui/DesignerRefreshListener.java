/*
 * Connects pull-to-refresh gestures to the designer screen. A pull reloads through
 * loadData(false), and reaching the end asks the handler for more with message 77827.
 */
package com.evmeria.lock.ui;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class DesignerRefreshListener implements PullRefreshListener {
    final DesignerThemesActivity activity;

    DesignerRefreshListener(DesignerThemesActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase refreshView) {
        this.activity.loadData(false);
    }

    public void onLoadMore(PullToRefreshBase refreshView) {
        // DesignerThemesLoader sets hasMore from the query state, and when it is false a load-more
        // does nothing.
        if (this.activity.hasMore) {
            this.activity.handler.sendEmptyMessage(77827);
        }
    }
}
