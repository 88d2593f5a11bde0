/*
 * Static Android helpers that query the device and the package manager and launch activities.
 * Failures come back as null, "", false or a numeric code rather than as exceptions.
 * isFeatureAvailable caches the system feature list in two static fields, so later calls reuse
 * that snapshot. isGPAvailable combines isHasPackage and getPackageInfo into one install and
 * system-flag check.
 */
package com.tools.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public class KCommons {
    private static boolean sFeaturesInitialized;
    private static FeatureInfo[] sFeaturesList;

    /**
     * Falls back to Build.UNKNOWN when the property is unset; any exception from the read yields
     * "" instead.
     */
    public static String GetPhoneModel() {
        try {
            return SystemProperties.get("ro.product.model", Build.UNKNOWN);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null for null arguments and for any lookup failure, such as a package that is not
     * installed.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return null;
        }

        try {
            return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only characters that TextUtils.isGraphic accepts, so "a b\n" becomes "ab". Null or
     * empty input returns "".
     */
    public static String getPrintableString(String str) {
        if (!TextUtils.isEmpty(str)) {
            char[] charArray = str.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < charArray.length; i++) {
                if (TextUtils.isGraphic(charArray[i])) {
                    sb.append(charArray[i]);
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Matches by substring, so "camera" is true when any feature name merely contains it.
     */
    public static boolean isFeatureAvailable(Context context, String feature) {
        // If no package manager could be obtained, the flag stays false and the next call tries
        // the fetch again.
        if (!sFeaturesInitialized && sFeaturesList == null) {
            PackageManager packageManager = null;
            try {
                packageManager = context.getPackageManager();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (packageManager != null) {
                sFeaturesList = packageManager.getSystemAvailableFeatures();
                sFeaturesInitialized = true;
            }
        }
        if (sFeaturesList != null) {
            for (int i = 0; i < sFeaturesList.length; i++) {
                // The entry describing the OpenGL ES version has no name
                if (sFeaturesList[i] != null && sFeaturesList[i].name != null
                        && sFeaturesList[i].name.contains(feature)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the first package is installed and both later packages exist with FLAG_SYSTEM
     * set; each failed check returns false at once.
     */
    public static boolean isGPAvailable(Context context) {
        if (!isHasPackage(context, "com.android.vending")) {
            return false;
        }
        PackageInfo packageInfo = getPackageInfo(context, "com.google.android.gsf");
        if (packageInfo == null || packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
            return false;
        }
        PackageInfo packageInfo2 = getPackageInfo(context, "com.google.android.gsf.login");
        if (packageInfo2 == null || (packageInfo2.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
            return false;
        }
        return true;
    }

    /**
     * Presence is proved by getPackageInfo not throwing; any exception counts as absent.
     */
    public static boolean isHasPackage(Context context, String pkgName) {
        boolean b = false;
        if (context == null || pkgName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            b = true;
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isIntentExist(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }

        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            return true;
        }
        return false;
    }

    /**
     * Every exception is swallowed, so false gives no reason for the failure.
     */
    public static boolean startActivity(Context context, Intent intent) {
        boolean result = false;
        if (!(context == null || intent == null)) {
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns 0 on launch, -1 when no activity handles the intent, -2 on a SecurityException and
     * -3 on a NullPointerException such as a null context; any other exception propagates.
     */
    public static int startActivityByStat(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        } catch (SecurityException e) {
            return -2;
        } catch (NullPointerException e) {
            return -3;
        }
    }
}
