/*
 * Fronts AppListRequest for theme app records and also finds theme packages installed on the
 * device. Most methods pass their arguments straight to the request object, which does the
 * fetching and caching. getCurrentApp and getInstalledApps build AppDetail objects from installed
 * packages through loadAppInfo, which reads each package's manifest meta-data. They register the
 * results in the process-wide AppGlobals registry, and getInstalledApps also records them in
 * InstalledPkgDao. AppGlobals.appContext must be set before either of these two is called.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.InstalledPkgDao;

import java.util.ArrayList;
import java.util.Iterator;

public class AppManager {
    /**
     * Created in the constructor and used by every delegating method; it is never replaced.
     */
    private com.evmeria.lock.request.AppListRequest repository = null;
    private Context context = null;

    public AppManager(Context context) {
        this.context = context;
        this.repository = new com.evmeria.lock.request.AppListRequest(context);
    }

    public com.evmeria.lock.model.StateHolder getRecord(int subjectId) {
        return this.repository.getSubjectFromCache(subjectId);
    }

    public com.evmeria.lock.model.StateHolder queryRecords(int offset, int limit, boolean cacheOnly) {
        return this.repository.getSubjectApps(offset, limit, cacheOnly);
    }

    public com.evmeria.lock.model.StateHolder findRecord(String key) {
        return this.repository.getAppsByTypeCache(key);
    }

    public com.evmeria.lock.model.StateHolder queryRecordByName(String key, boolean cacheOnly, int pageSize) {
        return this.repository.getAppsByType(key, cacheOnly, pageSize);
    }

    public com.evmeria.lock.model.StateHolder queryRecordByList(ArrayList requestList) {
        return this.repository.checkUpdates(requestList);
    }

    public ArrayList getAllRecords() {
        return this.repository.getCachedApps();
    }

    public ArrayList parseRecords(org.json.JSONArray jsonArray) {
        return this.repository.saveAppArray(jsonArray);
    }

    public ArrayList getRecordList(boolean cacheOnly, int source) {
        return this.repository.getRecommendedApps(cacheOnly, source);
    }

    /**
     * Delegates to fillAppInfo; getInstalledApps calls it with forceRefresh false for packages not
     * yet in AppGlobals.
     */
    public void saveItem(com.evmeria.lock.model.AppDetail payload, boolean forceRefresh) {
        this.repository.fillAppInfo(payload, forceRefresh);
    }

    public com.evmeria.lock.model.StateHolder getRecordAt(int index) {
        return this.repository.getTagFromCache(index);
    }

    public com.evmeria.lock.model.StateHolder queryRecordAt(int index, int source, boolean cacheOnly) {
        return this.repository.getTagApps(index, source, cacheOnly);
    }

    /**
     * Builds the AppDetail for this app's own package once and caches it in AppGlobals.currentApp;
     * later calls reuse the cached object. Either way the item is put into AppGlobals again on
     * each call. Returns null when the own package yields no usable meta-data.
     */
    public com.evmeria.lock.model.AppDetail getCurrentApp() {
        com.evmeria.lock.model.AppDetail appInfo = null;
        if (com.evmeria.lock.data.AppGlobals.currentApp == null) {
            String packageName = com.evmeria.lock.data.AppGlobals.appContext.getPackageName();
            com.evmeria.lock.model.AppDetail loadedApp = loadAppInfo(packageName);
            if (loadedApp == null) {
                return null;
            }
            String currentThemePackage = com.evmeria.lock.util.LockPrefs.getCurrentThemePack();
            // Category 25 is chosen only when the own package is the saved current theme pack and
            // no DIY scene is saved (scene id -1). Otherwise it is 24, the same default
            // loadAppInfo uses.
            if (currentThemePackage != null && currentThemePackage.equals(packageName)
                    && com.ralvavex.main.diy.DiySceneHelper.getSavedSceneId(com.evmeria.lock.data.AppGlobals.appContext) == -1) {
                loadedApp.category = 25;
            } else {
                loadedApp.category = 24;
            }
            // Set before caching, so later calls that reuse AppGlobals.currentApp also return a
            // pinned item.
            loadedApp.pinned = true;
            com.evmeria.lock.data.AppGlobals.currentApp = loadedApp;
            appInfo = loadedApp;
        } else {
            appInfo = com.evmeria.lock.data.AppGlobals.currentApp;
        }
        if (appInfo != null) {
            AppGlobals.putApp(appInfo, true);
        }
        return appInfo;
    }

    @android.annotation.SuppressLint("NewApi")
    public com.evmeria.lock.model.AppDetail loadAppInfo(String packageName) {
        com.evmeria.lock.model.AppDetail appInfo = null;
        try {
            android.content.Context packageContext = com.evmeria.lock.data.AppGlobals.appContext
                    .createPackageContext(packageName, 0);
            android.content.pm.PackageManager pm = packageContext.getPackageManager();
            android.content.pm.PackageInfo packageInfo = null;
            long installTime = 0;
            android.os.Bundle metaData = null;
            try {
                // GET_META_DATA is required for applicationInfo.metaData to be filled in.
                packageInfo = pm.getPackageInfo(packageName, android.content.pm.PackageManager.GET_META_DATA);
                if (packageInfo == null) {
                    return null;
                }
                if (packageInfo.applicationInfo == null) {
                    return null;
                }
                installTime = packageInfo.firstInstallTime;
                metaData = packageInfo.applicationInfo.metaData;
                if (metaData == null) {
                    return null;
                }
            } catch (Exception metaDataError) {
                // If this lookup throws, the exception is only logged and the method carries on
                // with metaData null and installTime 0. Each meta-data read below then throws
                // inside its own try and takes its default.
                com.evmeria.lock.util.Logger.logException(metaDataError);
            }
            appInfo = new com.evmeria.lock.model.AppDetail();
            appInfo.installTime = installTime;
            appInfo.category = 24;
            // Same category rule as getCurrentApp without the DIY scene check: 25 for the saved
            // current theme pack, otherwise 24.
            if (packageName.equals(com.evmeria.lock.util.LockPrefs.getCurrentThemePack())) {
                appInfo.category = 25;
            }
            appInfo.installed = true;
            appInfo.pkgName = packageName;
            // A second lookup without flags supplies the label, APK size and versionCode. If the
            // package is gone it throws, and the outer catch returns null.
            android.content.pm.PackageInfo appPkgInfo = pm.getPackageInfo(packageName, 0);
            String displayName = "";
            String description = "";
            boolean isNeedSet = false;
            boolean isDiyTheme2 = false;
            int themeId = -1;
            try {
                if (metaData.containsKey("show_name")) {
                    displayName = metaData.getString("show_name");
                }
            } catch (Exception ex) {
                displayName = "";
            }
            try {
                if (metaData.containsKey("is_need_set")) {
                    String isNeedSetStr = metaData.getString("is_need_set");
                    if (isNeedSetStr != null) {
                        // Lower-casing first means TRUE or True also count as true; any other text
                        // parses as false.
                        isNeedSet = Boolean.parseBoolean(isNeedSetStr.toLowerCase());
                    }
                }
            } catch (Exception ex) {
                isNeedSet = false;
            }
            try {
                if (metaData.containsKey("is_diy_theme2")) {
                    String isDiyTheme2Str = metaData.getString("is_diy_theme2");
                    if (isDiyTheme2Str != null) {
                        isDiyTheme2 = Boolean.parseBoolean(isDiyTheme2Str.toLowerCase());
                    }
                }
            } catch (Exception ex) {
                isDiyTheme2 = false;
            }
            try {
                if (metaData.containsKey("theme_id")) {
                    // theme_id is stored as a string and parsed here; a non-numeric value throws
                    // and resets the id to -1.
                    themeId = Integer.valueOf(metaData.getString("theme_id")).intValue();
                }
            } catch (Exception ex) {
                themeId = -1;
            }
            // A missing, zero or negative id falls back to the hashCode of the new AppDetail.
            if (themeId <= 0) {
                themeId = appInfo.hashCode();
            }
            try {
                if (metaData.containsKey("desc")) {
                    description = metaData.getString("desc");
                }
            } catch (Exception ex) {
                description = "";
            }
            long appSize = 0;
            if (appPkgInfo != null) {
                // An empty or missing show_name falls back to the application label from the
                // package manager.
                if (displayName == null || "".equals(displayName)) {
                    displayName = appPkgInfo.applicationInfo.loadLabel(pm).toString();
                }
                // pkgSize is the byte length of the installed APK at publicSourceDir, or 0 if that
                // file cannot be read.
                appSize = new java.io.File(appPkgInfo.applicationInfo.publicSourceDir).length();
            }
            appInfo.pkgSize = appSize;
            appInfo.name = displayName;
            appInfo.id = themeId;
            appInfo.desc = description;
            appInfo.needSetup = isNeedSet;
            appInfo.featured = isDiyTheme2;
            appInfo.versionCode = appPkgInfo.versionCode;
        } catch (Exception ex) {
            // Any other failure, including a package that cannot be found, is printed and yields
            // null.
            ex.printStackTrace();
            appInfo = null;
        }
        return appInfo;
    }

    public com.evmeria.lock.model.AppDetail getAppItem(int appId) {
        return this.repository.getAppById(appId);
    }

    public com.evmeria.lock.model.AppDetail getAppItemByKey(String packageName) {
        return this.repository.getAppByPackage(packageName);
    }

    /**
     * Scans user-installed packages for theme packages other than this app, loads each one with
     * loadAppInfo, and returns them in scan order. Locking on AppGlobals.appContext serializes
     * concurrent calls, which share the DAO and the AppGlobals registry.
     */
    public ArrayList getInstalledApps() {
        ArrayList<com.evmeria.lock.model.AppDetail> resultList = null;
        synchronized (com.evmeria.lock.data.AppGlobals.appContext) {
            resultList = new ArrayList<com.evmeria.lock.model.AppDetail>();
            InstalledPkgDao pkgDao = new InstalledPkgDao(this.context);
            ArrayList<com.evmeria.lock.model.AppInfo> allApps = com.evmeria.lock.util.Tools.getUserInstalledApps(
                    AppGlobals.appContext, -1, false);
            Iterator<com.evmeria.lock.model.AppInfo> iterator = allApps.iterator();
            while (iterator.hasNext()) {
                com.evmeria.lock.model.AppInfo item = iterator.next();
                // The app's own package is excluded here; getCurrentApp builds that entry
                // separately.
                if (com.evmeria.lock.util.Tools.isMarkedApp(item.packageName)
                        && !item.packageName.equals(AppGlobals.appContext.getPackageName())) {
                    com.evmeria.lock.model.AppDetail appDetail = this.loadAppInfo(item.packageName);
                    if (appDetail != null) {
                        try {
                            // Inserts only packages the DAO does not already hold, so repeated
                            // scans add no duplicate rows. DAO errors are ignored and the item is
                            // still processed.
                            if (!pkgDao.isInstalled(appDetail.pkgName)) {
                                pkgDao.insertPkg(appDetail);
                            }
                        } catch (Exception ignore) {
                        }
                        try {
                            // Packages already in AppGlobals keep their existing entry; only new
                            // ones are filled in through the request layer and registered. If this
                            // block throws, the item is left out of the result.
                            if (AppGlobals.findAppByPackage(appDetail.pkgName) == null) {
                                this.saveItem(appDetail, false);
                                AppGlobals.putApp(appDetail, true);
                            }
                            resultList.add(appDetail);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }
        // An empty list, not null, when no theme package is found.
        return resultList;
    }

    public com.evmeria.lock.model.AppDetail getAppItemByIndex(int tagId) {
        return this.repository.getTagAppById(tagId);
    }

    public com.evmeria.lock.model.AppDetail getAppItemByName(String keyword) {
        return this.repository.getTagAppByPackage(keyword);
    }
}
