/*
 * Loads the package list for the more-apps view. Each change to the view's items is posted as a
 * ListUpdate to the handler, followed by message 2 to redraw or message 3 after a failed fetch. On
 * refresh it first posts the cached records from netHelper, then fetches with a count of 30 when
 * the cache holds fewer than 30 entries.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.util.ListUpdate;

import java.util.ArrayList;

class MoreAppsLoader implements Runnable
{
    final MoreAppsView moreAppsView;
    
    private boolean refresh;

    public MoreAppsLoader(MoreAppsView moreappsview, boolean refresh)
    {
        super();
        moreAppsView = moreappsview;
        this.refresh = refresh;
        // Set here, so loading is already true before run starts.
        moreAppsView.loading = true;
    }

    @Override
    public void run()
    {
        // Starts empty rather than null, so a non-refresh load always reaches the fetch below.
        ArrayList result = new ArrayList();
        
        if (refresh) {
            result = moreAppsView.netHelper.getAllRecords();
            if (result != null && result.size() > 0) {
                moreAppsView.handler.post(new ListUpdate(moreAppsView.items, result, true));
                moreAppsView.loadFailed = true;
                moreAppsView.handler.sendEmptyMessage(2);
            }
        }

        // Fetches when there is no cache or it holds fewer than 30 entries.
        if (result == null || result.size() < 30) {
            result = moreAppsView.netHelper.getRecordList(refresh, 30);
            if (result != null && result.size() > 0) {
                if (refresh) {
                    int count = result.size();
                    ArrayList uniqueApps = new ArrayList();
                    for(int i = 0; i < count; i++) {
                        String packageName = (String)result.get(i);
                        // Drops null, empty and already listed names; a name that appears twice in
                        // result is still added twice.
                        if(packageName != null && !"".equals(packageName) && !moreAppsView.items.contains(packageName))
                            uniqueApps.add(packageName);
                    }

                    moreAppsView.handler.post(new ListUpdate(moreAppsView.items, uniqueApps, false));
                    uniqueApps.clear();
                } else {
                    moreAppsView.handler.post(new ListUpdate(moreAppsView.items, result, true));
                }
                moreAppsView.loadFailed = false;
                moreAppsView.handler.sendEmptyMessage(2);
            } else {
                moreAppsView.handler.sendEmptyMessage(3);
            }
        }
        // Reached whether or not a fetch ran.
        moreAppsView.loading = false;
    }
}
