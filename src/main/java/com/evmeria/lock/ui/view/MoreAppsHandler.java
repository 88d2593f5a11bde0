/*
 * Applies more-apps loading steps through the handler. Code 1 calls loadApps with refresh true,
 * code 2 redraws the grid after data arrives, and code 3 shows the network dialog after a failed
 * fetch. Codes 2 and 3 both hide the loading indicator and end any pull-to-refresh in progress.
 */
package com.evmeria.lock.ui.view;

import android.os.Handler;
import android.os.Message;

class MoreAppsHandler extends Handler
{
    final MoreAppsView moreAppsView;

    MoreAppsHandler(MoreAppsView moreappsview)
    {
        super();
        moreAppsView = moreappsview;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what) {
        case 1: 
            moreAppsView.loadApps(true);
            break;

        case 2: 
            moreAppsView.refreshGrid();
            moreAppsView.showLoading(false);
            if(moreAppsView.refreshView != null)
                moreAppsView.refreshView.onRefreshComplete();
            break;

        case 3: 
            moreAppsView.showNetworkDialog();
            moreAppsView.showLoading(false);
            if(moreAppsView.refreshView != null)
                moreAppsView.refreshView.onRefreshComplete();
            break;
        }
    }
}
