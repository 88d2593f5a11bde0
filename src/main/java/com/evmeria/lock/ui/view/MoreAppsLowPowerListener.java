/*
 * A dialog callback for the more-apps view: choice 1 opens the advanced settings activity through
 * ActivityLauncher, and any other choice does nothing.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.ui.dialog.ChoiceCallback;

class MoreAppsLowPowerListener
    implements ChoiceCallback
{
    final MoreAppsView moreAppsView;

    MoreAppsLowPowerListener(MoreAppsView moreappsview)
    {
        super();
        moreAppsView = moreappsview;
    }

    @Override
    public void onResult(int i)
    {
        switch(i) {
        case 1: 
            ActivityLauncher.startSetAdvancedActivity(moreAppsView.context);
            break;
        }
    }
}
