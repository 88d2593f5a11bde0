/*
 * A dialog callback for the more-apps view: choice 1 opens the network settings through
 * ApkInstaller, and any other choice does nothing.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.util.ApkInstaller;

class MoreAppsNoNetworkListener
    implements ChoiceCallback
{
    final MoreAppsView moreAppsView;

    MoreAppsNoNetworkListener(MoreAppsView moreappsview)
    {
        super();
        moreAppsView = moreappsview;
    }

    @Override
    public void onResult(int i)
    {
        switch(i) {
        case 1: 
            ApkInstaller.openNetworkSettings(moreAppsView.context);
            break;
        }
    }
}
