/*
 * Derives the app's on-disk directories, nested under a hidden .hi_lock folder, from the storage
 * root that Tools.getStoragePath gives for AppGlobals.appContext. That context is read once, at
 * class load, so its value then fixes every path.
 */
package com.evmeria.lock.config;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.Tools;

public class StoragePaths {

    /**
     * 存储路径
     */
    private static final String baseDir = Tools.getStoragePath(AppGlobals.appContext);
    /**
     * baseDir is joined with no separator added, so it must already end with one for these folders
     * to nest under it.
     */
    private static final String hiLockDir = baseDir + ".hi_lock/";
    public static final String iconsDir = hiLockDir + "icons/";
    public static final String adDir = hiLockDir + "AD/";
    public static final String tempDir = hiLockDir + "temp/";
    public static final String appImgDir = hiLockDir + "appImg/";
    public static final String appDir = hiLockDir + "app/";
    public static final String updateDir = hiLockDir + "update/";
    public static final String dataDir = hiLockDir + "data/";
    public static final String stringsDir = dataDir + "strings/";

}
