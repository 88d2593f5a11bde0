/*
 * Static helpers that read and change device settings through Android system services: Wi-Fi and
 * mobile data, media volume, screen brightness and its auto mode, ringer and vibrate mode mapped
 * to RingMode, and bringing an app to the front. Each method gets its service from the Context it
 * is given on every call and keeps no state between calls. Mobile data is read and written by
 * reflection, and failures there are printed and swallowed, so callers see false or no change
 * rather than an exception. Brightness is written both to the system setting and to the visible
 * window, or to FastSettingWindow when the context is not an Activity.
 */
package com.evmeria.lock.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.evmeria.lock.model.RingMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceSettings {

    /**
     * Sets Wi-Fi to the opposite of its current state; the result of setWifiEnabled is not
     * checked.
     */
    public static void toggleWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        } else {
            wifiManager.setWifiEnabled(true);
        }

    }

    public static boolean isWifiEnabled2(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifimanager.isWifiEnabled();

    }

    // Calls a no-argument boolean method of ConnectivityManager by name through reflection
    public static boolean invokeBooleanMethod(Context context, String name) {

        // getMethod finds only public methods, inherited ones included, and the result stays false
        // when lookup or invocation throws.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> cls = connectivityManager.getClass();
        Boolean ret = false;
        try {

            Method method = cls.getMethod(name);
            ret = (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * Because it goes through reflection, any failure to find or call the method reads as
     * "disabled".
     */
    public static boolean isMobileDataEnabled(Context context) {
        return invokeBooleanMethod(context, "getMobileDataEnabled");
    }

    // Calls the hidden setMobileDataEnabled of the connectivity service through reflection
    public static void setMobileDataEnabled(Context context, boolean state) {
        // Reads the private mService field of the ConnectivityManager and calls
        // setMobileDataEnabled(boolean) on that object; getDeclaredMethod searches only that
        // object's own class, not its superclasses.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            final Class<?> conmanClass = Class.forName(connectivityManager.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            final Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            // Any exception along the chain is printed and leaves the data state as it was.
            setMobileDataEnabledMethod.invoke(iConnectivityManager, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same reflective read, so when reading fails the data is treated as off and this
     * tries to turn it on.
     */
    public static void toggleMobileData(Context context) {
        if (invokeBooleanMethod(context, "getMobileDataEnabled")) {
            setMobileDataEnabled(context, false);
        } else {
            setMobileDataEnabled(context, true);

        }
    }

    /**
     * Returns false when the brightness mode setting is missing, after logging the exception.
     */
    public static boolean isAutoBrightnessEnabled(ContentResolver cResolver) {
        boolean autoBrightnessEnabled = false;
        try {
            autoBrightnessEnabled = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            Logger.logException(e);
        }
        return autoBrightnessEnabled;
    }

    public static int getVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The volume is passed through as given on the music stream; FLAG_PLAY_SOUND and FLAG_SHOW_UI
     * play a feedback sound and show the system volume panel.
     */
    public static void setVolume(Context context, int volume) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
    }

    public static int getMaxVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns 0 when the SCREEN_BRIGHTNESS setting is missing.
     */
    public static int getScreenBrightness(Context context) {
        int brightness = 0;
        ContentResolver cResolver = context.getContentResolver();
        try {
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.logException(e);
        }
        return brightness;
    }

    /**
     * Writes the value under whatever key is given, but always notifies observers of the
     * SCREEN_BRIGHTNESS URI.
     */
    public static void setBrightnessSetting(ContentResolver cResolver, String key, int value) {
        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(cResolver, key, value);
        cResolver.notifyChange(brightnessUri, null);
    }

    /**
     * A brightness of 0 or less only switches on automatic mode; a positive value is applied to
     * the window and then saved as a manual system value.
     */
    public static void setScreenBrightness(Context context, int brightness) {
        if (brightness <= 0) {
            enableAutoBrightness(context.getContentResolver());
        } else {
            // Automatic mode is switched on here when it was off, and the call at the end of this
            // branch sets manual mode in every case, so the branch always ends in manual mode.
            if (!isAutoBrightnessEnabled(context.getContentResolver())) {
                enableAutoBrightness(context.getContentResolver());
            }
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                // Window brightness uses the range 0 to 1, so values above 1 are taken as 0-255
                // and scaled, e.g. 128 / 255 gives about 0.502; a value of exactly 1 stays 1.0,
                // full brightness.
                if (brightness > 1) {
                    winParams.screenBrightness = ((float) brightness) / 255;
                } else {
                    winParams.screenBrightness = brightness;
                }
                window.setAttributes(winParams);
            } else {
                // A non-Activity context has no window to adjust here, so FastSettingWindow
                // applies the value instead.
                FastSettingWindow.getInstance(context).setBrightness(brightness);
            }
            disableAutoBrightness(context.getContentResolver());
            // The raw value, not the scaled one, is what is stored in the system setting.
            setBrightnessSetting(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }

    }

    public static void enableAutoBrightness(ContentResolver cResolver) {
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(ContentResolver cResolver) {
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Each of the four mode setters sets the ringer mode and then the vibrate setting for both
     * ringer and notifications: vibrate is VIBRATE with vibration on, ring only is NORMAL with it
     * off, ring and vibrate is NORMAL with it on, and silent is SILENT with it off.
     */
    public static void setVibrateMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    public static void setRingOnlyMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    }

    public static void setRingAndVibrateMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    public static void setSilentMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    }

    public static RingMode getRingModeOf(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return getRingMode(am);
    }

    /**
     * Any ringer mode not handled by the switch returns the default MODEL_VIB_RING.
     */
    public static RingMode getRingMode(AudioManager am) {
        RingMode ringMode = RingMode.MODEL_VIB_RING;
        int amRingerMode = am.getRingerMode();
        int vibrateCallOption = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        int vibrateNfyOption = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);

        switch (amRingerMode) {
        case AudioManager.RINGER_MODE_NORMAL:

            // In normal mode vibration on for either calls or notifications counts as
            // ring-and-vibrate; e.g. ringer vibration off but notification vibration on gives
            // MODEL_VIB_RING.
            if (vibrateCallOption == AudioManager.VIBRATE_SETTING_ON || vibrateNfyOption == AudioManager.VIBRATE_SETTING_ON) {
                ringMode = RingMode.MODEL_VIB_RING;
            } else {
                ringMode = RingMode.MODEL_RING;
            }
            break;
        case AudioManager.RINGER_MODE_SILENT:
            ringMode = RingMode.MODEL_SLIENT;
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            ringMode = RingMode.MODEL_VIB;
            break;
        }

        return ringMode;
    }

    /**
     * Maps each RingMode to the matching setter above; a null mode throws at the switch.
     */
    public static void setRingMode(Context context, RingMode mode) {
        switch (mode) {
        case MODEL_SLIENT:
            setSilentMode(context);
            break;
        case MODEL_VIB:
            setVibrateMode(context);
            break;
        case MODEL_RING:

            setRingOnlyMode(context);
            break;
        case MODEL_VIB_RING:
            setRingAndVibrateMode(context);
            break;
        }
    }

    /**
     * If Tools.findRunningTaskByPackage finds a running task for the package, the intent targets
     * that task's top activity with REORDER_TO_FRONT and SINGLE_TOP so the running instance comes
     * forward; otherwise it uses the package's launch intent.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean success = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent it = null;
            ActivityManager.RunningTaskInfo task = Tools.findRunningTaskByPackage(context, packageName);
            if (task != null) {
                it = new Intent();
                // The package name comes from the task's base activity and the class name from its
                // top activity.
                it.setClassName(task.baseActivity.getPackageName(), task.topActivity.getClassName());
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                it = packageManager.getLaunchIntentForPackage(packageName);
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(it);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

}
