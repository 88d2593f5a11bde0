/*
 * Pull-to-refresh handling for the themes grid: a pull-down reloads through loadThemes(false),
 * which skips the cached-record step, and a pull-up asks the activity's handler for the next page.
 */
package com.evmeria.lock.promotion.ui.activity;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class GridRefreshListener implements PullRefreshListener{

    final PromotionThemesActivity  activity;

    GridRefreshListener(PromotionThemesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadThemes(false);
        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Once hasMore is false no request is sent; handleMessage checks hasMore again, together
        // with the refresh state.
        if (activity.hasMore) {
            // request the next page
            activity.handler.sendEmptyMessage(77827);
        }
    }
}
