/*
 * Holds process-wide state in static fields: a package-keyed cache of AppDetail entries with an id
 * index, recent and frequent package lists stamped with their update time, one-shot counts per
 * package, typed extras, a lazily loaded user profile and a cached version code. appContext must
 * be set before getVersionCode, getUserProfile or reset is called, since each of them uses it.
 * Reads and writes of the app cache lock on the appsByPackage map, and the other collections are
 * used without locking. pickApps draws from the lists that setRecentApps and setFrequentApps fill,
 * and reset empties most caches together.
 */
package com.evmeria.lock.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.stats.SamplingConfig;
import com.evmeria.lock.user.account.UserManager;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppGlobals {

    static {
        Logger.logDebugWithTag("debug", "Global init");
    }

    public static boolean initialized = false;

    /**
     * Shared pool of three fixed worker threads; any further tasks wait in its queue until a
     * thread is free.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static SamplingConfig settings = null;


    /**
     * -1 means not read yet; getVersionCode queries again while this is zero or below.
     */
    private static int cachedVersionCode = -1;


    public static Context appContext = null;
    public static String appName = "joyscreen";
    public static String lockPackage = "com.ralvavex.screenlock";
    // Meta-data name under which a theme pack names the lock package it belongs to.
    public static String metaDataKey = "lock_package";

    public static int batteryLevel = 0;

    /**
     * Guarded by its own monitor, which also protects appsById.
     */
    private static final HashMap<String, AppDetail> appsByPackage = new HashMap<String, AppDetail>();
    /**
     * Maps an app id to a package name; findAppById fills it on demand and checks each hit against
     * appsByPackage.
     */
    private static final SparseArray<String> appsById = new SparseArray<String>();


    /**
     * Set by both list setters; -1 makes hasRecentApps report false until a list is stored.
     */
    public static long lastUpdateTime = -1L;
    private static final ArrayList<String> recentApps = new ArrayList<String>();
    private static final ArrayList<String> frequentApps = new ArrayList<String>();
    public static AppDetail currentApp = null;

    public static final ArrayList<String> updatableApps = new ArrayList<String>();

    private static final HashMap<String, Integer> pendingCounts = new HashMap<String, Integer>();
    /**
     * Holds values of any type by key; getExtra returns only those that are ImageSize.
     */
    private static final HashMap<String, Object> extras = new HashMap<String, Object>();

    public static boolean ready = false;


    private static UserInfo userProfile = null;

    public static final AppDetail findAppByPackage(String pkg) {
        AppDetail retApp = null;
        synchronized (appsByPackage) {
            if (pkg != null) {
                retApp = appsByPackage.get(pkg);
            }
        }
        return retApp;
    }

    public static final AppDetail findAppById(Integer id) {
        AppDetail retApp = null;
        synchronized (appsByPackage) {
            // On an index hit the package is looked up again, so an app no longer in the map drops
            // its stale index entry and yields null.
            String pkg = appsById.get(id);
            if (pkg == null) {
                // On an index miss, scans every stored app for a matching id and caches the first
                // match; returns null if none matches.
                Iterator<AppDetail> iterator = appsByPackage.values()
                        .iterator();
                do {
                    if (iterator.hasNext()) {
                        AppDetail su = iterator.next();
                        if (su.id != id)
                            continue;
                        retApp = su;
                        appsById.put(su.id, su.pkgName);
                        break;
                    }
                    break;
                } while (true);
            } else {
                retApp = appsByPackage.get(pkg);
                if (retApp != null) {
                    appsById.put(id, pkg);
                } else {
                    appsById.remove(id);
                }
            }
        }
        return retApp;
    }

    public static void putApp(AppDetail app, boolean installed) {
        // The short form treats the entry as list data, so an existing positive sort order is
        // kept.
        putApp(app, installed, true);
    }

    public static void putApp(AppDetail app, boolean installed, boolean forList) {
        synchronized (appsByPackage) {
            if (app.pkgName != null) {
                AppDetail existingApp = appsByPackage
                        .get(app.pkgName);
                // an update-only entry just refreshes the stored one
                if (app.updateOnly) {
                    // When nothing is stored yet, an update-only entry falls through and is stored
                    // as it is.
                    if (existingApp != null) {
                        existingApp.category = app.category;
                        existingApp.sortOrder = app.sortOrder;
                        return;
                    }
                } else if (existingApp != null) {
                    // Keeps the stored sort order unless it is zero or below and the new one is
                    // positive: stored 3 and new 7 keeps 3; stored 0 and new 5 takes 5; stored 0
                    // and new -1 keeps 0.
                    if (forList
                            && (existingApp.sortOrder > 0 || app.sortOrder <= 0))
                        app.sortOrder = existingApp.sortOrder;
                    // needSetup and featured stay true once any stored version of the app had them
                    // set.
                    app.needSetup = (app.needSetup || existingApp.needSetup);
                    app.featured = (app.featured || existingApp.featured);
                }
                appsByPackage.put(app.pkgName, app);
            }
        }
    }

    public static void putCount(String pkg, int size) {
        pendingCounts.put(pkg, size);
    }


    public static void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public static void setRecentApps(ArrayList<String> apps) {
        // Both list setters copy the given elements and restamp lastUpdateTime, which
        // hasRecentApps treats as the freshness mark.
        lastUpdateTime = System.currentTimeMillis();
        recentApps.clear();
        recentApps.addAll(apps);
    }


    public static void setFrequentApps(ArrayList<String> lastApps) {
        lastUpdateTime = System.currentTimeMillis();
        frequentApps.clear();
        frequentApps.addAll(lastApps);
    }


    public static int getVersionCode() {
        // Queries the package manager until a positive code is read; on failure the stack trace is
        // printed and the cached value, -1 at first, is returned.
        if (cachedVersionCode <= 0) {
            PackageManager pkgManager = appContext.getPackageManager();
            try {
                PackageInfo pkgInfo = pkgManager.getPackageInfo(
                        appContext.getPackageName(), 0);
                if (pkgInfo != null) {
                    cachedVersionCode = pkgInfo.versionCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }


    public static Integer takeCount(String pkg) {
        Integer count;
        // Reading removes the count, so a second call for the same package returns 0.
        if (pendingCounts.containsKey(pkg)) {
            count = pendingCounts.remove(pkg);
        } else {
            count = Integer.valueOf(0);
        }
        return count;
    }


    public static UserInfo getUserProfile() {
        // Loaded from UserManager once; setUserProfile can replace it, and setting null makes the
        // next call load it again.
        if (userProfile == null) {
            userProfile = new UserManager(appContext).getCurrentUser();
        }
        return userProfile;
    }

    public static void setUserProfile(UserInfo profile) {
        userProfile = profile;
    }

    public static ImageSize getExtra(String key) {
        ImageSize retSize = null;
        if (key != null) {
            Object obj = extras.get(key);
            if (obj != null && obj instanceof ImageSize) {
                retSize = (ImageSize) obj;
            }
        }
        return retSize;
    }



    public static boolean hasRecentApps() {
        boolean flag = true;
        // True only when a list was set within the last 3,600,000 ms (one hour) and at least one
        // of the two lists is non-empty.
        if (System.currentTimeMillis() - lastUpdateTime < 3600000L
                && (!recentApps.isEmpty() || !frequentApps.isEmpty())) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static ArrayList pickApps(int limit, ArrayList excluded) {
        ArrayList picked = new ArrayList();
        // Works on copies, so excluded packages are removed from the copies and the stored lists
        // keep all their entries.
        ArrayList recentCopy = new ArrayList();
        ArrayList frequentCopy = new ArrayList();
        recentCopy.addAll(recentApps);
        frequentCopy.addAll(frequentApps);
        recentCopy.removeAll(excluded);
        frequentCopy.removeAll(excluded);
        int i = recentCopy.size() + frequentCopy.size();
        // When everything fits, returns the frequent apps and then the recent apps in stored
        // order, with no randomness.
        if (i <= limit) {
            picked.addAll(frequentCopy);
            picked.addAll(recentCopy);
            frequentCopy.clear();
            recentCopy.clear();
        } else {
            Random random = new Random();

            int count = 0;
            // Draws at most limit/2 frequent apps without repeats. Example: limit 5, with four
            // frequent and six recent left, draws two frequent and then three recent, five in all.
            for (int size = frequentCopy.size(); count < limit / 2
                    && count < size; count++) {
                String pkg = (String) frequentCopy.get(random.nextInt(frequentCopy.size()));
                frequentCopy.remove(pkg);
                picked.add(pkg);

            }
            // the count carries on from the frequent apps
            for (; count < limit && !recentCopy.isEmpty(); count++) {
                // The loop stops when the recent copy is empty: with six frequent, one recent and
                // limit 6 it draws three frequent and one recent, four in all.
                String pkg = (String) recentCopy.get(random.nextInt(recentCopy.size()));
                recentCopy.remove(pkg);
                picked.add(pkg);
            }

            recentCopy.clear();
            frequentCopy.clear();
        }
        return picked;
    }

    public static void reset() {
        // pendingCounts, extras, the user profile, currentApp and the cached version code are
        // kept; the two singletons are fetched with appContext.
        appsByPackage.clear();
        updatableApps.clear();
        recentApps.clear();
        frequentApps.clear();
        appsById.clear();
        StringLoader.getInstance(appContext).clearCache();
        UpdateManager.getInstance(appContext).reset();
        lastUpdateTime = -1L;
        System.gc();
    }
}
