package com.evmeria.lock.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for LocalAppsView: 1 starts loading, 2 shows results and hides the spinner,
 * 3 updates the position.
 */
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
            localAppsView.loadApps();
            break;

        case 2: 
            localAppsView.showApps();
            localAppsView.showLoading(false);
            break;

        case 3: 
            localAppsView.updatePosition();
            break;
        }
    }
}
