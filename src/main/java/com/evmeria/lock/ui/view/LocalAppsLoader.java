/*
 * Builds the app lists for the local apps view, then sends message 2 so the handler builds the
 * pages. When nothing is selected yet, it gathers packages to preselect: for type 0 from the saved
 * selection, for type 1 from recommendations. Recommendations are also recorded in appItemMap, and
 * fixed apps go into the static pinnedPackages. It then loads launcher apps, appends uninstalled
 * recommendations that have icons, drops marked apps other than this one, and adds matching apps
 * to selectedApps, flagging them isSystem.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.model.AppRecommendation;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

class LocalAppsLoader implements Runnable
{
    final LocalAppsView localAppsView;

    LocalAppsLoader(LocalAppsView localAppsView)
    {
        super();
        this.localAppsView = localAppsView;
    }

    @Override
    public void run()
    {
        // Both stay null when selectedApps is not empty or when type is neither 0 nor 1; no
        // recommendations are appended then.
        ArrayList savedPackages = null, recommendedApps = null;
        
        if (localAppsView.selectedApps.size() == 0) {
            if (localAppsView.type == 0) {
                savedPackages = localAppsView.localStore.getSelectApps();
            } else if (localAppsView.type == 1) {
                recommendedApps = localAppsView.appStore.getRecommendByType(2, false);
                ArrayList pinnedApps = localAppsView.appStore.getFixedApps();
                int recommendedCount = recommendedApps.size();
                savedPackages = new ArrayList();
                int recIndex = 0;
                // Keeps each non-null recommendation's package as a candidate and maps it to its
                // recommendation, so the pass below can check loaded.
                do {
                    if (recIndex >= recommendedCount)
                        break;
                    AppRecommendation apprecommendation = (AppRecommendation)recommendedApps.get(recIndex);
                    if (apprecommendation != null) {
                        savedPackages.add(apprecommendation.pkgName);
                        localAppsView.appItemMap.put(apprecommendation.pkgName, apprecommendation);
                    }
                    recIndex++;
                } while (true);
                int pinnedCount = pinnedApps.size();
                int pinnedIndex = 0;
                do {
                    if (pinnedIndex >= pinnedCount)
                        break;
                    // pinnedPackages is static and shared by every LocalAppsView;
                    // LocalAppsSelectionCallback refuses to unselect these packages.
                    LocalAppsView.pinnedPackages.add(((AppRecommendation)pinnedApps.get(pinnedIndex)).pkgName);
                    pinnedIndex++;
                } while (true);
            }
        }

        localAppsView.allApps = Tools.getLauncherApps(localAppsView.context, -1, false);
        ArrayList toRemove = new ArrayList();
        if (recommendedApps != null && recommendedApps.size() > 0) {
            int recommendedCount = recommendedApps.size();
            for (int recIndex = 0; recIndex < recommendedCount; recIndex++) {
                AppRecommendation recommendedApp = (AppRecommendation)recommendedApps.get(recIndex);
                // Only recommendations that have a package and are not yet installed are appended
                // as extra entries.
                if (recommendedApp.pkgName == null || ApkInstaller.isInstalled(localAppsView.context, recommendedApp.pkgName))
                    continue;
                AppInfo appinfo = new AppInfo();
                appinfo.label = recommendedApp.name;
                appinfo.packageName = recommendedApp.pkgName;
                try {
                    appinfo.setIcon(recommendedApp.getIcon(localAppsView.context));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (appinfo.getIcon() != null)
                    localAppsView.allApps.add(appinfo);
            }
        }
        
        // The count is taken after the append, so appended recommendations also go through marking
        // and preselection.
        int appCount = localAppsView.allApps.size();
        for(int appIndex = 0; appIndex < appCount; appIndex++) {
            try {
                AppInfo launcherApp = (AppInfo)localAppsView.allApps.get(appIndex);
                // Marked apps are gathered and removed after the loop so that indexes stay valid;
                // this app's own package is kept even when marked.
                if(Tools.isMarkedApp(launcherApp.packageName) && !launcherApp.packageName.equals(localAppsView.context.getPackageName()))
                {
                    toRemove.add(launcherApp);
                } else if(savedPackages.size() > localAppsView.selectedApps.size()) {
                    if(localAppsView.type == 1) {
                        AppRecommendation appRecommendation = (AppRecommendation)localAppsView.appItemMap.get(launcherApp.packageName);
                        if(appRecommendation != null && appRecommendation.loaded && savedPackages.contains(launcherApp.packageName)) {
                            localAppsView.selectedApps.add(launcherApp);
                            launcherApp.isSystem = true;
                        }
                    } else if(localAppsView.type == 0 && savedPackages.contains(launcherApp.packageName)) {
                        localAppsView.selectedApps.add(launcherApp);
                        launcherApp.isSystem = true;
                    }
                }
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        localAppsView.allApps.removeAll(toRemove);
        toRemove.clear();
        localAppsView.handler.sendEmptyMessage(2);
    }
}
