package com.tools.util;

import android.os.Build;

/**
 * Device models that need their own flashlight handling.
 */
public class DeviceUtils {

    public static boolean isGTP1000() {
        return "GT-P1000".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isZTEU985() {
        return "ZTE U985".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isGtS5830i() {
        return "GT-S5830i".equalsIgnoreCase(Build.MODEL);
    }
}
