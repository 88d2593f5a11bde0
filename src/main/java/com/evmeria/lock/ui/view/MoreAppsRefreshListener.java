/*
 * Bridges pull-to-refresh gestures to the more-apps view. Pulling down or up sends code 1, so both
 * directions start the same refresh load through the handler instead of loading inside the
 * callback.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.ui.refreshlist.PullRefreshListener;
import com.evmeria.lock.ui.refreshlist.PullToRefreshBase;

class MoreAppsRefreshListener
    implements PullRefreshListener
{
    final MoreAppsView moreAppsView;

    MoreAppsRefreshListener(MoreAppsView moreappsview)
    {
        super();
        moreAppsView = moreappsview;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        moreAppsView.handler.sendEmptyMessage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        moreAppsView.handler.sendEmptyMessage(1);
    }
}
