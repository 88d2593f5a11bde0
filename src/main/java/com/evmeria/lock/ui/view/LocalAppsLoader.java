package com.evmeria.lock.ui.view;

import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.model.AppRecommendation;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.Tools;

import java.util.ArrayList;

/**
 * Background loader for LocalAppsView. It builds the launcher app list, adds recommended apps that
 * are not installed, drops marked apps, seeds the initial selection, then posts message 2.
 */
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
        ArrayList savedPackages = null, reccommendedApps = null;
        
        // Saved or recommended packages are only gathered when nothing is selected yet. Otherwise
        // savedPackages stays null, and the null deref in the later loop is caught per item.
        if (localAppsView.selectedApps.size() == 0) {
            if (localAppsView.type == 0) {
                savedPackages = localAppsView.localStore.getSelectApps();
            } else if (localAppsView.type == 1) {
                // Mode 1 takes recommended packages and records each in recommendMap for the
                // selection pass below.
                reccommendedApps = localAppsView.appStore.getRecommendByType(2, false);
                ArrayList pinnedApps = localAppsView.appStore.getFixedApps();
                int i = reccommendedApps.size();
                savedPackages = new ArrayList();
                int j = 0;
                do {
                    if (j >= i)
                        break;
                    AppRecommendation apprecommendation = (AppRecommendation)reccommendedApps.get(j);
                    if (apprecommendation != null) {
                        savedPackages.add(apprecommendation.pkgName);
                        localAppsView.appItemMap.put(apprecommendation.pkgName, apprecommendation);
                    }
                    j++;
                } while (true);
                int pinnedCount = pinnedApps.size();
                int k = 0;
                do {
                    if (k >= pinnedCount)
                        break;
                    // pinnedPackages is static, so pins accumulate across views and loads.
                    LocalAppsView.sharedApps.add(((AppRecommendation)pinnedApps.get(k)).pkgName);
                    k++;
                } while (true);
            }
        }

        localAppsView.allApps = Tools.getLauncherApps(localAppsView.context, -1, false);
        ArrayList toRemove = new ArrayList();
        if (reccommendedApps != null && reccommendedApps.size() > 0) {
            int l = reccommendedApps.size();
            for (int i1 = 0; i1 < l; i1++) {
                AppRecommendation apprecommendation1 = (AppRecommendation)reccommendedApps.get(i1);
                // Installed recommendations are skipped because the launcher list already holds
                // them.
                if (apprecommendation1.pkgName == null || ApkInstaller.isInstalled(localAppsView.context, apprecommendation1.pkgName))
                    continue;
                AppInfo appinfo = new AppInfo();
                appinfo.label = apprecommendation1.name;
                appinfo.packageName = apprecommendation1.pkgName;
                try {
                    appinfo.setIcon(apprecommendation1.getIcon(localAppsView.context));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A recommendation is only listed once its icon could be loaded.
                if (appinfo.getIcon() != null)
                    localAppsView.allApps.add(appinfo);
            }
        }
        
        int j1 = localAppsView.allApps.size();
        for(int k1 = 0; k1 < j1; k1++) {
            try {
                AppInfo appinfo1 = (AppInfo)localAppsView.allApps.get(k1);
                // Marked apps are queued for removal, except this app itself. They are removed
                // after the loop so indexes stay valid while iterating.
                if(Tools.isMarkedApp(appinfo1.packageName) && !appinfo1.packageName.equals(localAppsView.context.getPackageName()))
                {
                    toRemove.add(appinfo1);
                } else if(savedPackages.size() > localAppsView.selectedApps.size()) {
                    if(localAppsView.type == 1) {
                        AppRecommendation apprecommendation2 = (AppRecommendation)localAppsView.appItemMap.get(appinfo1.packageName);
                        // In mode 1 an app is preselected only if its recommendation is loaded and
                        // listed in savedPackages.
                        if(apprecommendation2 != null && apprecommendation2.loaded && savedPackages.contains(appinfo1.packageName)) {
                            localAppsView.selectedApps.add(appinfo1);
                            appinfo1.isSystem = true;
                        }
                    } else if(localAppsView.type == 0 && savedPackages.contains(appinfo1.packageName)) {
                        localAppsView.selectedApps.add(appinfo1);
                        appinfo1.isSystem = true;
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
