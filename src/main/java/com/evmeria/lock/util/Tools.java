/*
 * Static helpers for the lock app. They convert dp to pixels and format counts, sizes and dates.
 * They read running tasks and installed packages through ActivityManager and PackageManager, move,
 * delete and unzip files, report network and storage state, and send broadcasts or Play Store
 * intents aimed at other packages. Most methods reach the process-wide context through
 * AppGlobals.appContext, so it must be set before they run. Failures are mostly caught inside and
 * turned into a fallback such as null, false, 0 or the input string. Theme-list sizes and package
 * screenshots are cached across calls, in AppGlobals extras and a byte-bounded LruCache.
 */
package com.evmeria.lock.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.database.SelectAppDao;
import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Tools {
    private static Context appContext = AppGlobals.appContext;
    /**
     * Compiled lazily by isValidEmail and reused afterwards; numberPattern below works the same
     * way for isNumeric.
     */
    private static Pattern emailPattern = null;
    private static Pattern numberPattern = null;
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5px.
     */
    public static int dpToPx(float value){
        DisplayMetrics dm = Tools.getDisplayMetrics2(AppGlobals.appContext);
        return (int)(dm.density*value+0.5f);
    }
    
    /**
     * Asks for at most one running task and takes the first; an empty list makes get(0) throw,
     * which isMyAppInFront catches.
     */
    public static RunningTaskInfo getTopTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0);
    }
    /**
     * 根据包名查找正在运行的进程
     */
    public static RunningTaskInfo findRunningTaskByPackage(Context context, String packageName) {
        ActivityManager aMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 20 running tasks and returns the first whose top activity belongs to
        // packageName, or null when none matches.
        List<RunningTaskInfo> runningTaskInfos = aMgr.getRunningTasks(20);
        for (RunningTaskInfo taskInfo : runningTaskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                return taskInfo;
            }

        }
        return null;
    }

    /**
     * Looks the package up with its activities; a missing package is logged and yields null, which
     * getAppVersionName turns into an empty string.
     */
    public static PackageInfo getPackageInfo(String packageName) {
        PackageInfo packageInfo = null;
        final PackageManager pm = AppGlobals.appContext.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return packageInfo;
    }

    /**
     * Builds an AppInfo for one package via AppInfo.fromPackageInfo. An Exception is reported to
     * analytics; an Error is reported and followed by a System.gc() request; both leave the result
     * null.
     */
    public static AppInfo getInstalledApp(Context c, String pkgName, boolean loadIcon) {
        AppInfo appInfo = null;
        PackageManager pm = c.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            appInfo = AppInfo.fromPackageInfo(pi, pm, loadIcon);
        } catch (Exception e) {
            AnalyticsEvent.sendException("exception getInstallApp in Tools at L3 Cause by :" + e.getMessage(),false);
            e.printStackTrace();
        } catch (Error e) {
            AnalyticsEvent.sendException("error at getInstallApp in Tools at L3 Cause by :" + e.getMessage(),false);
            System.gc();
        }
        return appInfo;
    }

    /**
     * Computes the per-item width of the theme grid once per column count and caches the ImageSize
     * in AppGlobals extras under theme_width_in_list_<columns>. Width is screen width minus two
     * page paddings minus (columns - 1) gaps, divided by columns: with 1080px, padding 24 and
     * margin 12, three columns give (1080 - 48 - 24) / 3 = 336px.
     */
    public static ImageSize getThemeListConfig(Context context, int columns) {
        String key = "theme_width_in_list_" + columns;
        ImageSize size = AppGlobals.getExtra(key);
        if (size == null) {
            size = ImageSizes.getSizeFor(false);
            int dm = context.getResources().getDisplayMetrics().widthPixels;
            int width = (dm - getThemeListPagePadding() * 2 - getThemeListHorizontalMargin() * (columns - 1)) / columns;
            ImageSizes.setWidth(size, width);
            AppGlobals.putExtra(key, size);
        }
        return size;
    }

    public static File getStringsFile(String packageName, String lang) {
        // The path is <stringsDir>/<package>/strings-<lang>.str, so package pkg with language fr
        // gives stringsDir/pkg/strings-fr.str.
        return new File(StoragePaths.stringsDir, packageName + "/strings-" + lang + ".str");
    }

    /**
     * 格式化计数，大于1000的则使用  1K+
     */
    public static String formatCount(int count) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat df = new DecimalFormat("#.#");
        // Only counts strictly above 1000 are shortened, keeping at most one decimal: 1000 stays
        // 1000, 1500 becomes 1.5K+, 12345 becomes 12.3K+.
        if (count > 1000) {
            sb.append(df.format(count * 1.0 / 1000)).append("K+");
        } else {
            sb.append(count);
        }
        return sb.toString();
    }

    /**
     * 把字节数格式化为兆字节，如 1.50M
     */
    public static String formatMegabytes(long value) {
        DecimalFormat df = new DecimalFormat("0.00");
        StringBuffer sb = new StringBuffer();
        // Divides by 1024 * 1024 in float and keeps two decimals: 1572864 bytes gives 1.50M, 0
        // gives 0.00M.
        sb.append(df.format(value * 1.0f / (1024 * 1024))).append("M");
        return sb.toString();
    }

    public static String formatDate(long time, String format) {
        // Formats with the default locale; if formatting throws, the raw millisecond value is
        // returned as digits instead.
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        String ret = null;
        try {
            ret = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            ret = String.valueOf(time);
        }
        return ret;
    }

    public static String formatString(String pattern, Object... args) {
        // The pattern is returned unchanged when String.format rejects it or its arguments.
        String ret = pattern;
        try {
            ret = String.format(pattern, args);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return ret;
    }

    /** * 获取桌面程序列表  * @param c 上下文 * @return    */
    public static ArrayList getLauncherApps(Context c, int maxCount, boolean loadIcon) {
        List<ResolveInfo> apps = null;
        final ArrayList installedList = new ArrayList();
        PackageManager pm = null;
        try {
            pm = c.getPackageManager();
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            apps = pm.queryIntentActivities(it, 0);

            // This app goes first; the loop below skips entries from this package so it isn't
            // added twice.
            AppInfo self = AppInfo.fromPackageInfo(pm.getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES), pm, loadIcon);
            if (self != null) {
                installedList.add(self);
                final SelectAppDao dao = new SelectAppDao(c);
                dao.addIfAbsent(self);
            }
        } catch (Exception e) {
            AnalyticsEvent.sendException("Exception : geteLauncherApps in Tools at L3", false);
            Logger.logException(e);
        } catch (Error e) {
            AnalyticsEvent.sendException("Error : geteLauncherApps in Tools at L4", false);
            Logger.logError(e.getMessage());
        }

        // When the package query failed, only what was added so far is returned, which is at most
        // this app.
        if (pm == null || apps == null) {
            return installedList;
        }

        for (final ResolveInfo packageInfo : apps) {
            // 排除自己
            if (packageInfo.activityInfo.packageName.equals(AppGlobals.appContext.getPackageName())) {
                continue;
            }

            // Each launcher activity is converted on its own, so a failing entry is logged and
            // skipped rather than ending the scan.
            try {
                final AppInfo appInfo = AppInfo.fromResolveInfo(packageInfo, pm, loadIcon);
                if (appInfo != null) {
                    installedList.add(appInfo);
                }
            } catch (Exception e) {    // 此处捕获异常
                Logger.logException(e);
            }
        }

        return installedList;
    }

    /** * 获取已安装应用程序列表  * @param c 上下文 * @return    */
    public static ArrayList getInstalledApps(Context c, boolean includeSystem, int maxCount, boolean loadIcon) {
        List<PackageInfo> apps = null;
        if (maxCount <= 0) {
            maxCount = 200;
        }

        final ArrayList installedList = new ArrayList();
        PackageManager pm = null;
        try {
            pm = c.getPackageManager();
            apps = pm.getInstalledPackages(0);
            AppInfo self = AppInfo.fromPackageInfo(pm.getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES), pm, loadIcon);
            if (self != null) {
                installedList.add(self);
            }
            final SelectAppDao dao = new SelectAppDao(c);
            dao.addIfAbsent(self);
        } catch (Exception e) {
            AnalyticsEvent.sendException("Exception : geteInstallApps in Tools at L3", false);
            Logger.logException(e);
        } catch (Error e) {
            AnalyticsEvent.sendException("Error : geteInstallApps in Tools at L4", false);
            Logger.logError(e.getMessage());
            // An Error ends the call with whatever was collected, while an Exception falls through
            // to the null check below.
            return installedList;
        }

        if (pm == null || apps == null) {
            return installedList;
        }

        for (final PackageInfo packageInfo : apps) {
            // 排除自己
            if (packageInfo.packageName.equals(AppGlobals.appContext.getPackageName())) {
                continue;
            }
            // 排除系统应用程序
            if (!includeSystem && (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || (installedList.size() >= maxCount))) {
                continue;
            }

            final AppInfo appInfo = AppInfo.fromPackageInfo(packageInfo, pm, loadIcon);
            if (appInfo != null) {
                installedList.add(appInfo);
            }
        }

        return installedList;
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. listFiles returns null for a path that doesn't exist or can't be read, leaving
     * only the final delete attempt.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else {
            File files[] = file.listFiles();
            if (files != null && files.length > 0) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    deleteRecursively(files[i]);
                }
            }

            file.delete();
        }// end else
    }

    /**
     * sdcard是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Compares against MEDIA_MOUNTED only, so read-only media counts as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates the destination's parent directories first, then relies on File.renameTo, which
     * returns false instead of copying when the move can't be done, for example across mount
     * points. A destination with no parent throws inside the try and yields false.
     */
    public static boolean moveFile(File src, File dst) {
        boolean ret = false;
        try {
            if (!dst.getParentFile().exists()) {
                dst.getParentFile().mkdirs();
            }

            ret = src.renameTo(dst);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /** * 把字符串转换成毫秒 * @param date 日期字符串 * @param format 可以是:"yyyy-MM-dd" * @return 毫秒 */
    public static long parseDate(String date, String format) {
        // Parses with the default locale and time zone; text that doesn't match the format returns
        // 0, which can't be told apart from the epoch.
        long v = 0;
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            v = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            v = 0;
        }

        return v;
    }

    public static File getLocaleStringsFile() {
        Context context = AppGlobals.appContext;
        // Combines this app's package with the default locale's language code, so the file changes
        // when the device language changes.
        return getStringsFile(context.getPackageName(), Locale.getDefault().getLanguage());
    }

    public static File getAdFile(final String filename) {
        return new File(StoragePaths.adDir, filename);
    }

    /** * 格式化日期到日，2012-08-02  * @param time * @return    */
    public static String formatDay(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * 读取应用meta-data中的标记值
     */
    public static String getMetaDataString(Context context, String packageName) {
        try {
            // Reads AppGlobals.metaDataKey from the package's manifest meta-data. A missing
            // package throws NameNotFoundException, which is caught, so an absent package, absent
            // meta-data and an absent key all return null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                    && appInfo.metaData.containsKey(AppGlobals.metaDataKey)) {
                return appInfo.metaData.getString(AppGlobals.metaDataKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取非系统的已安装应用程序列表
     */
    public static ArrayList getUserInstalledApps(Context c, int maxCount, boolean loadIcon) {
        // Passes includeSystem false, so system apps are dropped and the maxCount cap applies.
        return getInstalledApps(c, false, maxCount, loadIcon);
    }

    public static boolean isMyAppInFront(Context context) {
        // True only when the top task's top activity belongs to this package; any failure,
        // including an empty task list, is reported and gives false.
        boolean ret = false;
        try {
            RunningTaskInfo taskInfo = getTopTask(context);
            ret = taskInfo.topActivity.getPackageName().equals(context.getPackageName());
        } catch (Exception e) {
            AnalyticsEvent.sendException("isMyProjectFront in Tools at L212 Cause by :" + e.getMessage(),false);;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Extracts every entry of zipFile under destPath and deletes the archive only after all
     * entries are written. Any exception stops extraction, leaves already written files in place
     * and returns false.
     */
    public static boolean unzip(File zipFile, File destPath) {
        boolean r = false;
        ZipInputStream zis = null;
        try {
            if (!destPath.exists()) {
                destPath.mkdirs();
            }

            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                if (ze.isDirectory()) {
                    // Directory entries with an empty name are skipped.
                    if (Tools.isEmpty(filename)) {
                        continue;
                    }

                    Logger.logDebugWithTag("debug", "解压目录文件 : " + filename);
                    File dir = new File(destPath, filename);
                    // Entries whose canonical path leaves destPath, such as ../x, are skipped
                    // instead of written.
                    if (!isWithinDir(destPath, dir)) {
                        continue;
                    }
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    File file = new File(destPath, filename);
                    if (!isWithinDir(destPath, file)) {
                        continue;
                    }
                    // An existing file is overwritten. Missing parent directories of the entry
                    // are created before writing.
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream fout = new FileOutputStream(file);
                    // Each file entry gets its own 512 KB buffer; zis.read returns -1 at the end
                    // of the current entry, not of the whole archive.
                    final int bufferSize = 512 * 1024;
                    byte[] buffer = new byte[bufferSize];
                    int c;
                    while ((c = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, c);
                    }

                    fout.flush();
                    fout.close();
                }
            }//end while

            zipFile.delete();
            r = true;
        } catch (Exception e) {
            Logger.logException(e);
            r = false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return r;
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. Appending the
     * separator keeps siblings that share a prefix out: with base /data/out, /data/out/a passes
     * but /data/outside fails. The base itself also passes.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public static int getDensityDpi(Context context) {
        return getDisplayMetrics2(context).densityDpi;
    }

    public static File getLocaleAdDir() {
        // Returns <adDir>/<language>, for example adDir/en under an English default locale.
        return getAdFile(Locale.getDefault().getLanguage());
    }

    /**
     * 用google play打开应用
     */
    public static boolean openInMarket(Context context, final String url) {
        // Pins the intent to the Play Store package, so when that app is absent startActivity
        // throws and the method returns false. FLAG_ACTIVITY_NEW_TASK is needed because the
        // context may not be an Activity.
        boolean ret = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.vending");//only allow using google play
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo(AppGlobals.appContext.getPackageName());
        return (packageInfo != null ? packageInfo.versionName : "");
    }

    public static boolean isGifFile(String path) {
        boolean ret = false;
        // The suffix check is case-sensitive, so .GIF gives false; null and empty also give false.
        if (path != null && !"".equals(path)) {
            ret = path.endsWith(".gif");
        }
        return ret;
    }

    /**
     * 获得Sd卡路径
     */
    public static String getSdcardRootPath(Context context) {
        // The result ends with a separator, like getFilesDirPath, so callers can append a file
        // name directly.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        return sb.toString();
    }

    public static boolean isGooglePlayInstalled() {
        boolean flag = true;
        PackageManager pm = AppGlobals.appContext.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, and that catch is
            // what returns false here.
            if (pm.getPackageInfo("com.android.vending",
                    PackageManager.GET_ACTIVITIES) == null) {
                //没安装Google PLAY
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 是否为应用市场链接（market:// 或 https://）
     */
    public static boolean isMarketUrl(String url) {
        boolean ret = false;
        if (Tools.isEmpty(url))
            return ret;

        ret = url.trim().startsWith("market://") || url.trim().startsWith("https://");
        return ret;
    }

    /**
     * 获取联网状态
     * @return
     */
    public static int getNetworkType() {
        Context context = AppGlobals.appContext;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        //if no network is available networkInfo will be null, otherwise check if we are connected
        if (net != null && net.isAvailable()) {
            // Returns 8209 for an available Wi-Fi connection, 8208 for any other available network
            // type, and 8210 when there is no active network or it isn't available.
            return (net.getType() == ConnectivityManager.TYPE_WIFI) ? 8209 : 8208;
        }

        return 8210;
    }

    //得到内存路径
    public static String getFilesDirPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * 应用meta-data中的标记是否与本应用匹配
     */
    public static boolean isMarkedApp(String pn) {
        // True when the package's meta-data value under AppGlobals.metaDataKey equals
        // AppGlobals.lockPackage; a missing package or key gives false through the null from
        // getMetaDataString.
        boolean b = false;
        try {
            Context ctx = AppGlobals.appContext;
            String value = Tools.getMetaDataString(ctx, pn);
            if (value != null && value.equals(AppGlobals.lockPackage)) {
                b = true;
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Capacity is counted in bytes, 2 * 1024 * 1024, because sizeOf reports row bytes times
     * height: a 480x800 ARGB_8888 bitmap costs 1920 * 800 = 1,536,000 bytes, so only one of that
     * size fits.
     */
    private static android.support.v4.util.LruCache<String, Bitmap> bitmapCache = new android.support.v4.util.LruCache<String, Bitmap>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * Returns the cached screenshot for package pn, or loads default_screen_shot.png from the root
     * of that package's assets through a package context and caches it. If the asset is absent the
     * result is null. An Exception returns null; an Error triggers System.gc() and also returns
     * null.
     */
    public static Bitmap getPackageScreenshot(String pn) {
        try {
            Bitmap bitmap = bitmapCache.get(pn);
            if (bitmap == null || bitmap.isRecycled()) {
                // Drops a recycled cache hit so that a package without the asset yields null
                // rather than the unusable bitmap.
                if ((bitmap instanceof Bitmap) && bitmap.isRecycled()) {
                    bitmap = null;
                }
                Context context = AppGlobals.appContext.createPackageContext(pn, 0);
                AssetManager am = context.getAssets();
                String[] files = am.list("");
                if (files == null)
                    return null;

                for (String filename : files) {
                    if (filename.equals("default_screen_shot.png")) {
                        InputStream is = am.open(filename);
                        bitmap = BitmapFactory.decodeStream(is);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmapCache.put(pn, bitmap);
                        }
                        return bitmap;
                    }
                }// end for

            }// end if

            return bitmap;
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            System.gc();
        }
        return null;
    }

    /**
     * 获取手机唯一标识码
     */
    public static String getDeviceUuid() {
        // Falls back to the fixed UUID literal when any lookup throws. Otherwise the ANDROID_ID
        // hash forms the most significant 64 bits. The least significant bits are the device ID
        // hash shifted left 32, OR'ed with the SIM serial hash widened from int to long.
        // Concatenating with "" turns a null value into the text null before hashing.
        String uuid = "00000000-0000-0000-ffff-000000000000";
        try {
            final Context context = AppGlobals.appContext;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String id = "" + tm.getDeviceId();
            final String sid = "" + tm.getSimSerialNumber();
            final String an = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            final long m = an.hashCode();
            final long l = ((long) id.hashCode() << 32) | sid.hashCode();
            uuid = new UUID(m, l).toString();
        } catch (Exception e) {
        }//end catch
        return uuid;
    }

    /**
     * 获取用于存储的根目录
     */
    public static String getStoragePath(Context context) {
        // 使用本地目录,如果外存可用就使用外存
        if (isExternalStorageMounted()) {
            return getSdcardRootPath(context);
        }
        return getFilesDirPath(context);
    }

    /**
     * 把日期转换成毫秒，格式固定为yyyy-MM-dd
     */
    public static long parseDay(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd");
    }

    /**
     * 发送广播禁止当前app关闭轻锁
     */
    public static void sendDisableLockBroadcast() {
        try {
            // Sent as an implicit broadcast with no package or component set, so every receiver
            // registered for this action can get it.
            Intent intent = new Intent("com.ralvavex.action.disablelock");
            AppGlobals.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    

    /**
     * 判断当前应用是否是默认的桌面
     * @param context
     * @return
     */
    public static boolean isDefaultHome(Context context) {
        try {
            // Resolves the default ACTION_MAIN plus CATEGORY_HOME activity and compares its
            // package with this app's; a null resolution throws inside the try and gives false.
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isDefault = false;
            if (info.activityInfo != null) {
                isDefault = info.activityInfo.packageName.equals(context.getPackageName());
            }

            return isDefault;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getThemeListHorizontalMargin() {
        // Pixel offset, truncated, of the gap between theme-list columns; getThemeListConfig
        // subtracts it once per gap.
        return AppGlobals.appContext.getResources().getDimensionPixelOffset(R.dimen.theme_list_horizon_margin);
    }

    public static String getMarketUrl(String pn) {
        return "market://details?id=" + pn;
    }

    public static int getThemeListPagePadding() {
        // Pixel offset of the theme list's outer padding, subtracted on both sides in
        // getThemeListConfig.
        return AppGlobals.appContext.getResources().getDimensionPixelOffset(R.dimen.theme_list_page_padding);
    }

    /**
     * 验证邮箱是否有效
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        if (emailPattern == null) {
            emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        }

        return emailPattern.matcher(email).matches();
    }

    /**
     * 是否正整数
     */
    public static boolean isNumeric(String number) {
        if (numberPattern == null) {
            numberPattern = Pattern.compile("[0-9]+");
        }

        // Accepts one or more ASCII digits only, so 007 passes while empty, -1 and 1.5 fail; a
        // null argument throws.
        return numberPattern.matcher(number).matches();
    }

    public static void sendHiconBroadcast(String pn) {
        Intent intent = new Intent();
        try {
            // setClassName(Context, String) takes the package from the context, so
            // createPackageContext(pn, 0) aims the broadcast at the MessageReceiver class inside
            // package pn. If pn isn't installed the lookup throws and nothing is sent.
            intent.setClassName(AppGlobals.appContext.createPackageContext(pn, 0), "com.android.receiver.MessageReceiver");
            intent.setAction("com.ralvavex.action.hicon");
            AppGlobals.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
