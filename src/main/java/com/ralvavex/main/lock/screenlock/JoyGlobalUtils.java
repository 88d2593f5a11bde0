/*
 * Static helpers for the lock screen. getThemePack reads the current theme pack name from the
 * "joys" preferences, and markPackApplied and isPackApplied use that name as the key of a boolean
 * in the "joy_packs" preferences. The two launch helpers build an intent from an action string,
 * add one string extra when a key is given, and print any failure instead of reporting it.
 * lockVisible and themeLoaded are plain static fields, so they start false in each new process and
 * are not saved.
 */
package com.ralvavex.main.lock.screenlock;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmeria.lock.util.PrefsHelper;

public class JoyGlobalUtils {

    /**
     * Process-wide flag written by setLockVisible and read by getLockVisible; it is not persisted.
     */
    private static boolean lockVisible;
    private static boolean themeLoaded;

    public static String getThemePack(Context context) {
        // Stays the empty default when the preference lookup throws, so a lookup failure looks the
        // same as having no pack set.
        String s = "";
        try {
            s = PrefsHelper.getStringPref(context, "joys", "curThemePack", "");
            Log.i("JoyGlobalUtils", (new StringBuilder()).append("Theme pack ").append(s).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void startLockService(Context context, String action, String extraKey, String extraValue) {
        try {
            Intent intent = new Intent(action);
            intent.setClass(context, LockControllerService.class);
            // The extra is added only for a non-null, non-empty key; extraValue itself may be
            // null.
            if (extraKey != null && !extraKey.equals("")) {
                intent.putExtra(extraKey, extraValue);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failure to start the service is caught and printed, so the caller gets no signal
            // that it failed.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLockVisible(boolean flag) {
        lockVisible = flag;
    }

    public static boolean getLockVisible() {
        return lockVisible;
    }

    /**
     * Writes true under the current pack's name. isPackApplied reads the same key, so the two
     * agree only while getThemePack returns the same name.
     */
    public static void markPackApplied(Context context) {
        PrefsHelper.putBooleanPref(context, "joy_packs", getThemePack(context), true);
    }

    public static void startActivityWithExtra(Context context, String action, String extraKey, String extraValue) {
        try {
            Intent intent = new Intent(action);
            if (extraKey != null && !extraKey.equals("")) {
                intent.putExtra(extraKey, extraValue);
            }
            // NEW_TASK is required because the context may not be an Activity, and starting an
            // activity from such a context needs it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setThemeLoaded(boolean flag) {
        themeLoaded = flag;
    }

    public static boolean getThemeLoaded() {
        return themeLoaded;
    }

    public static boolean isPackApplied(Context context) {
        // Defaults to false, so a pack that markPackApplied never marked reads as not applied.
        return PrefsHelper.getBooleanPref(context, "joy_packs", getThemePack(context), false);
    }

}
