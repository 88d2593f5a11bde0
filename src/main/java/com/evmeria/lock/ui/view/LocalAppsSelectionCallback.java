/*
 * Toggles a tapped app in the view's selectedApps and returns a code for the outcome: 1 added, 2
 * removed, 3 refused at maxSelectCount, and 4 kept because the package is pinned. Each call sets
 * saving to true first, whatever the outcome.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.ui.widget.AppSelectionPolicy;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;

class LocalAppsSelectionCallback implements AppSelectionPolicy
{
    final LocalAppsView localAppsView;


    LocalAppsSelectionCallback(LocalAppsView localAppsView)
    {
        super();
        this.localAppsView = localAppsView;
    }

    @Override
    public int getSelectionState(AppInfo appinfo)
    {
        localAppsView.saving = true;
        int i;
        if(localAppsView.selectedApps.contains(appinfo))
        {
            if(LocalAppsView.pinnedPackages.contains(appinfo.packageName))
            {
                i = 4;
            } else
            {
                localAppsView.selectedApps.remove(appinfo);
                appinfo.isSystem = false;
                localAppsView.updateTitle();
                i = 2;
            }
        } else
        if(localAppsView.selectedApps.size() < localAppsView.maxSelectCount)
        {
            localAppsView.selectedApps.add(appinfo);
            localAppsView.updateTitle();
            appinfo.isSystem = true;
            i = 1;
        } else
        {
            ToastHelper.getInstance(localAppsView.context).show(StringLoader.getInstance(localAppsView.context).getString("fastappover"));
            i = 3;
        }
        return i;
    }
}
