/*
 * Turns a zero-based page selection into the view's one-based currentPage (position 0 gives page
 * 1), then sends code 3 so the handler updates the page indicator.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.view.SelectionListener;

class LocalAppsPageListener
    implements SelectionListener
{
    final LocalAppsView localAppsView;

    LocalAppsPageListener(LocalAppsView localAppsView)
    {
        super();
        this.localAppsView = localAppsView;
    }

    @Override
    public void onSelected(int position)
    {
        localAppsView.currentPage = position + 1;
        localAppsView.handler.sendEmptyMessage(3);
    }
}
