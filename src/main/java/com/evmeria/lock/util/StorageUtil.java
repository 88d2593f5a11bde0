/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED, and keeps
 * the platform default display density in a static field.
 */
package com.evmeria.lock.util;

import android.os.Environment;
import android.util.DisplayMetrics;

public class StorageUtil {
    private static int defaultDensity;
    
    static {
            defaultDensity = DisplayMetrics.DENSITY_DEFAULT;
    }

    public static boolean isExternalStorageMounted() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
