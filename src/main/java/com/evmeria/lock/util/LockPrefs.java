/*
 * Reads and writes the lock screen's settings through static methods, mostly on PrefsHelper's
 * "lock_data" store. The theme package also goes to "joys", and shop times come through
 * PropertyStore from a "use_record" file in StoragePaths.tempDir. The key strings are what gets
 * persisted, so renaming one, odd spellings like "app_wigdet_id" included, loses values already
 * saved. The two password setters keep figure and graph passwords mutually exclusive. Night-mode
 * times are stored as "HH:mm" text and turned back into Date values.
 */
package com.evmeria.lock.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.evmeria.lock.biz.AppManager;
import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;

/**
 *
 * @Description: 偏好设置类
 */
public class LockPrefs {

    /**
     * Read once when the class loads, so AppGlobals.appContext must be set before LockPrefs is
     * first used.
     */
    private static Context context = AppGlobals.appContext;

    /**
     * Only hour and minute survive a round trip: parsing "22:00" yields a Date on 1 January 1970
     * at 22:00 local time.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Writes the full JSON to "lock_data" for getCurrentTheme, and only the package name to "joys"
     * for getCurrentThemePack.
     */
    public static synchronized void setCurrentTheme(AppDetail app) {
        PrefsHelper.putStringPref(context, "lock_data", "current_theme",
                app.toJson().toString());
        //保存当前主题包的信息
        PrefsHelper.putStringPref(context, "joys",
                "curThemePack", app.pkgName);
    }

    public static synchronized String getCurrentThemePack() {
        return PrefsHelper.getStringPref(context, "joys",
                "curThemePack", "");
    }

    /**
     * A JSON parse failure is logged and returns null. If parsing works but parseApp gives null,
     * AppManager's current app is used instead. If the chosen theme's package is no longer
     * installed, the saved theme is cleared and null returned, so later calls stop offering it.
     */
    public static AppDetail getCurrentTheme() {
        try {
            AppDetail ad = AppDetail
                    .parseApp(new JSONObject(PrefsHelper.getStringPref(context,
                            "lock_data", "current_theme", "")));
            if (ad == null) {
                ad = new AppManager(context).getCurrentApp();
            }
            boolean res = ApkInstaller.isInstalled(context, ad.pkgName);
            if (!res) {
                //主题不存在，清空主题保存
                clearCurrentTheme();
                return null;
            }
            return ad;
        } catch (JSONException e) {
            Logger.logException(e);
            return null;
        }
    }

    public static void clearCurrentTheme() {
        PrefsHelper.removePref(context, "lock_data", "current_theme");
    }

    /**
     * Removing graph_pwd keeps at most one password kind stored; setGraphPassword does the
     * reverse.
     */
    public static void setFigurePassword(String password) {
        PrefsHelper.putStringPref(context, "lock_data", "figure_password", password);
        PrefsHelper.removePref(context, "lock_data", "graph_pwd");
    }

    public static String getFigurePassword() {
        return PrefsHelper.getStringPref(context, "lock_data", "figure_password", null);
    }

    public static void clearFigurePassword() {
        PrefsHelper.removePref(context, "lock_data", "figure_password");
    }

    public static void setGraphPassword(String graphPwd) {
        PrefsHelper.putStringPref(context, "lock_data", "graph_pwd", graphPwd);
        PrefsHelper.removePref(context, "lock_data", "figure_password");
    }

    public static String getGraphPassword() {
        return PrefsHelper.getStringPref(context, "lock_data", "graph_pwd", null);
    }

    public static void clearGraphPassword() {
        PrefsHelper.removePref(context, "lock_data", "graph_pwd");
    }

    // 513: figure password, 514: graph password, 512: none
    public static int getPasswordType() {
        // The figure password is checked first, so if both keys exist it wins.
        String figure = PrefsHelper.getStringPref(context, "lock_data", "figure_password", null);
        String graph = getGraphPassword();
        if (figure != null)
            return 513;
        else if (graph != null)
            return 514;
        else
            return 512;
    }

    public static boolean hasPasswordSet() {
        int passwordType = getPasswordType();
        return passwordType != 512;
    }

    public static boolean isFigurePasswordSet() {
        int passwordType = getPasswordType();
        return passwordType == 513;
    }

    public static boolean isGraphPasswordSet() {
        int passwordType = getPasswordType();
        return passwordType == 514;
    }

    public static void setLastCheckUpdateTime(long time) {
        PrefsHelper.putLongPref(context, "lock_data", "last_check_update_time",
                time);
    }

    /**
     * -1 means no update check has been recorded yet.
     */
    public static long getLastCheckUpdateTime() {
        return PrefsHelper.getLongPref(context, "lock_data",
                "last_check_update_time", -1L);
    }

    public static String getLastUseShopTime() {
        return PropertyStore.getConfig(context, getUseRecordName(),
                "last_use_shop_time", StoragePaths.tempDir);
    }

    public static String getFirstUseShopTime() {
        return PropertyStore.getConfig(context, getUseRecordName(),
                "first_use_shop_time", StoragePaths.tempDir);
    }

    private static String getUseRecordName() {
        return "use_record";
    }

    public static void setLastCheckNewThemeTime(long time) {
        PrefsHelper.putLongPref(context, "lock_data", "last_check_new_theme_time",
                time);
    }

    /**
     * -1 means no new-theme check has been recorded yet.
     */
    public static long getLastCheckNewThemeTime() {
        return PrefsHelper.getLongPref(context, "lock_data",
                "last_check_new_theme_time", -1L);
    }

    public static void setEnterTimes(int count) {
        PrefsHelper.putIntPref(context, "lock_data", "enter_times",
                count);
    }

    public static int getEnterTimes() {
        return PrefsHelper.getIntPref(context, "lock_data", "enter_times", 0);
    }

    public static void setSelectChannelId(int id) {
        PrefsHelper.putIntPref(context, "lock_data", "select_channel_id",
                id);
    }

    public static int getSelectChannelId() {
        // Defaults to channel 1 when none was chosen.
        return PrefsHelper.getIntPref(context, "lock_data", "select_channel_id", 1);
    }

    public static void setSelectChannelName(String channelName) {
        PrefsHelper.putStringPref(context, "lock_data", "select_channel_name", channelName);
    }

    public static void setConfigTime(long curTime) {
        PrefsHelper.putLongPref(context, "lock_data", "config_time", curTime);
    }

    public static long getConfigTime() {
        // Returns 0 when no config was saved, unlike the -1 default of the check-time getters.
        return PrefsHelper.getLongPref(context, "lock_data", "config_time", 0L);
    }

    public static void setConfigData(String data) {
        PrefsHelper.putStringPref(context, "lock_data", "config_data", data);
    }

    public static String getConfigData() {
        return PrefsHelper.getStringPref(context, "lock_data", "config_data", null);
    }

    public static void setAppWidgetName(String appWidgetName) {
        PrefsHelper.putStringPref(context, "lock_data", "app_wigdet_name", appWidgetName);
    }

    public static String getAppWidgetName() {
        return PrefsHelper.getStringPref(context, "lock_data", "app_wigdet_name", null);
    }

    /**
     * Also resets the id to 0, the value getAppWidgetId returns when nothing is stored, so a
     * cleared widget and no widget look alike.
     */
    public static void clearAppWidgetName() {
        PrefsHelper.putIntPref(context, "lock_data", "app_wigdet_id", 0);
        PrefsHelper.removePref(context, "lock_data", "app_wigdet_name");
    }

    public static void setAppWidgetId(int appWidgetId) {
        PrefsHelper.putIntPref(context, "lock_data", "app_wigdet_id", appWidgetId);
    }

    public static int getAppWidgetId() {
        return PrefsHelper.getIntPref(context, "lock_data", "app_wigdet_id", 0);
    }

    public static void setWeatherCity(String city) {
        PrefsHelper.putStringPref(context, "lock_data", "weather_city", city);
    }

    public static String getWeatherCity() {
        return PrefsHelper.getStringPref(context, "lock_data", "weather_city", null);
    }

    public static void setWeatherUpdateDelay(int delay) {
        PrefsHelper.putIntPref(context, "lock_data", "weather_update_delay", delay);
    }

    public static int getWeatherUpdateDelay() {
        // Returns 1 when no delay has been stored.
        return PrefsHelper.getIntPref(context, "lock_data", "weather_update_delay", 1);
    }

    public static void setWeatherShowType(int type) {
        PrefsHelper.putIntPref(context, "lock_data", "weather_show_type", type);
    }

    public static int getWeatherShowType() {
        return PrefsHelper.getIntPref(context, "lock_data", "weather_show_type", 0);
    }

    public static void setRecommendAppTime(long when) {
        PrefsHelper.putLongPref(context, "lock_data", "recommend_app_time", when);
    }

    /**
     * Each code gets its own key: code "home" is stored under "last_refresh_page_time_home", and
     * getLastRefreshPageTime returns -1 for a code never stored.
     */
    public static void setLastRefreshPageTime(String code, long refreshTime) {
        PrefsHelper.putLongPref(context, "lock_data", "last_refresh_page_time_" + code, refreshTime);
    }

    public static long getLastRefreshPageTime(String code) {
        return PrefsHelper.getLongPref(context, "lock_data", "last_refresh_page_time_" + code, -1L);
    }

    /**
     * Only the hour and minute are kept; any date at 22:30 stores "22:30".
     */
    public static void setNightModeStartTime(Date time) {
        String timeString = timeFormat.format(time);
        PrefsHelper.putStringPref(context, "lock_data", "night_mode_start_time", timeString);
    }

    /**
     * Defaults to "22:00" when unset. If the stored text can't be parsed, the fallback is today's
     * date at 08:00, so its date part differs from a parsed value and only its hour and minute
     * line up with one.
     */
    public static Date getNightModeStartTime() {
        String timeStr = PrefsHelper.getStringPref(context, "lock_data", "night_mode_start_time",
                "22:00");
        Date time = null;
        if (timeStr != null) {
            try {
                time = timeFormat.parse(timeStr);
            } catch (Exception e) {
                time = new Date();
                time.setHours(8);
                time.setMinutes(0);
            }
        }
        return time;
    }

    public static void setNightModeEndTime(Date time) {
        String timeString = timeFormat.format(time);
        PrefsHelper.putStringPref(context, "lock_data", "night_mode_end_time", timeString);
    }

    /**
     * Defaults to "08:00". On a parse error the fallback is today at 22:00, with the same
     * date-part difference as getNightModeStartTime.
     */
    public static Date getNightModeEndTime() {
        String timeStr = PrefsHelper.getStringPref(context, "lock_data", "night_mode_end_time",
                "08:00");
        Date time = null;
        if (timeStr != null) {
            try {
                time = timeFormat.parse(timeStr);
            } catch (Exception e) {
                time = new Date();
                time.setHours(22);
                time.setMinutes(0);
            }
        }
        return time;
    }

    /**
     * Returns 15 when no value is stored under "battery_low_valve".
     */
    public static int getBatteryLowThreshold() {
        return PrefsHelper.getIntPref(context, "lock_data", "battery_low_valve", 15);
    }
}
