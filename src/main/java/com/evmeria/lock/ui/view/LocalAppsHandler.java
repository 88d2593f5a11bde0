/*
 * Routes local-apps work through the handler's Looper. Code 1 refreshes the view, code 2 builds
 * the pages and hides the progress indicator, and code 3 updates the page indicator.
 * LocalAppsLoader sends 2 and LocalAppsPageListener sends 3.
 */
package com.evmeria.lock.ui.view;

import android.os.Handler;
import android.os.Message;

class LocalAppsHandler extends Handler
{
    final LocalAppsView localAppsView;

    LocalAppsHandler(LocalAppsView localAppsView)
    {
        super();
        this.localAppsView = localAppsView;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what) {
        case 1: 
            localAppsView.refresh();
            break;

        case 2: 
            localAppsView.buildPages();
            localAppsView.setProgressVisible(false);
            break;

        case 3: 
            localAppsView.updatePageIndicator();
            break;
        }
    }
}
