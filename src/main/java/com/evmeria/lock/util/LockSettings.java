/*
 * Reads and writes the lock screen's user settings and decides whether sound, vibration and
 * network use are currently allowed. Most flags are booleans in the "lock_status" preference
 * group, accessed through PrefsHelper, with each getter supplying its own default. The two sprite
 * flags live instead in content provider rows keyed by _NAME, and the lock-on state can come from
 * a system setting. The allow-checks combine these flags with the night window from LockPrefs and
 * with AppGlobals.batteryLevel against the low-battery threshold. Each check swallows exceptions
 * and returns what it had computed so far.
 */
package com.evmeria.lock.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.evmeria.lock.data.AppGlobals;

import java.util.Date;

public class LockSettings {

	/**
	 * Captured once when the class loads, so AppGlobals.appContext must already be set before any
	 * member here is first used. A later reassignment of AppGlobals.appContext is not picked up.
	 */
	private static Context context = AppGlobals.appContext;
	
	/**
	 * Sound needs the lock-sound flag on, the current time outside the night window when night
	 * mode is on, and a battery that is not low when low-power muting is on. If a read throws, the
	 * value reached so far is returned; a failure while reading the night window leaves the result
	 * true.
	 */
	public static boolean isLockSoundAllowed() {
            boolean isShow = true;
            try {
                isShow = isShow & isLockSoundEnabled();
                if (isShow && isNightModeEnabled()) {
                    Date nightStart = LockPrefs.getNightModeStartTime();
                    Date nightEnd = LockPrefs.getNightModeEndTime();
                    Date curr = new Date();
                    int startHour = nightStart.getHours();
                    int startMin = nightStart.getMinutes();
                    int endHour = nightEnd.getHours();
                    int endMin = nightEnd.getMinutes();
                    int currHour = curr.getHours();
                    int currMin = curr.getMinutes();
                    boolean isNightTime = false;
                    // For a window that crosses midnight, say 22:30 to 07:15: 22:45 is night
                    // because 45 > 30, and 07:10 is night because 10 < 15. 12:00 is not night,
                    // since hour 12 lies between 7 and 22. 03:00 falls to the last else branch and
                    // is night.
                    if (startHour > endHour) { // 晚上
                        // Minute bounds are exclusive, so the exact start minute and the exact end
                        // minute are not night.
                        if (currHour == startHour) {
                            isNightTime = currMin > startMin ? true : false;
                        } else if (currHour == endHour) {
                            isNightTime = currMin < endMin ? true : false;
                        } else if (currHour >= endHour && currHour <= startHour) {
                            isNightTime = false;
                        } else {
                            isNightTime = true;
                        }

                    } else if (startHour < endHour) { // 白天
                        if (currHour == startHour) {
                            isNightTime = currMin > startMin ? true : false;
                        } else if (currHour == endHour) {
                            isNightTime = currMin < endMin ? true : false;
                        } else if (currHour > endHour || currHour < startHour) {
                            isNightTime = false;
                        } else {
                            isNightTime = true;
                        }
                    } else { // 起止小时相同时只比较分钟
                        // With start 08:10 and end 08:50, current minutes 11 through 49 count as
                        // night.
                        isNightTime = currMin < endMin && currMin > startMin ? true : false;
                    }
                    isShow = isShow & !isNightTime;
                }
                // The low-power flag for music also gates lock sound. The battery test is
                // isBatteryLow below.
                if (isShow && LockSettings.isCloseAllMusicInLowPower()) {
                    isShow = isShow & !LockSettings.isBatteryLow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isShow;
	}
	
	/**
	 * Vibration needs the vibration flag, plus a battery level strictly above the threshold when
	 * the low-power music flag is on. Night mode plays no part here.
	 */
	public static boolean isVibrationAllowed() {
            boolean isAllowed = true;
            try {
                isAllowed = isAllowed & isLockVibrationEnabled();
                if (!isAllowed) {
                    return isAllowed;
                }
                if (LockSettings.isCloseAllMusicInLowPower()) {
                    // This uses the same boundary as isBatteryLow: with a threshold of 20, level
                    // 20 still vibrates and level 19 does not.
                    isAllowed = isAllowed & AppGlobals.batteryLevel > LockPrefs.getBatteryLowThreshold();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isAllowed;
	}
	
	public static void setSendTagTimes (int times) {
		PrefsHelper.putIntPref(context, "lock_status", "send_tag_times", times);
	}
	
	public static void setSmsEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "sms", enable);
	}
	
	/**
	 * These getters default to true when the value is unset. The night mode, Wi-Fi-only,
	 * low-power, volume-back unlock and lock menu flags default to false instead.
	 */
	public static boolean isSmsEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "sms", true);
	}
	
	public static void setPhoneEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "phone", enable);
	}
	
	public static boolean isPhoneEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "phone", true);
	}
	
	public static void setFlashlightEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "flashlight", enable);
	}
	
	public static boolean isFlashlightEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "flashlight", true);
	}
	
	public static void setFastAppEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "fast_app", enable);
	}
	
	public static boolean isFastAppEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "fast_app", true);
	}
	
	public static void setMusicEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "music", enable);
	}
	
	public static boolean isMusicEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "music", true);
	}
	
	public static void setCameraEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "camera", enable);
	}
	
	public static boolean isCameraEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "camera", true);
	}
	
	public static void setLockSoundEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "lock_sound", enable);
	}
	
	public static boolean isLockSoundEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "lock_sound", true);
	}
	
	public static void setLockVibrationEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "lock_vib", enable);
	}
	
	public static boolean isLockVibrationEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "lock_vib", true);
	}
	
	public static void setNightModeEnabled(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "night_mode", enable);
	}
	
	public static boolean isNightModeEnabled() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "night_mode", false);
	}
	
	/**
	 * When disabling, the broadcast is sent before the flag is stored. Enabling only stores the
	 * flag.
	 */
	public static void setLockEnabled(boolean enable) {
		if (!enable) {
			Tools.sendDisableLockBroadcast();
		}
		
		PrefsHelper.putBooleanPref(context, "lock_status", "is_open_lock", enable);
	}
	
	@SuppressLint("NewApi")
	public static boolean isLockEnabled() {
		// Once AppGlobals is initialized, the system setting def_system_keyguardlock overrides the
		// stored flag: 0 means enabled and any other value means disabled. If the setting is
		// missing, the exception is printed and the stored flag, default true, is used.
		if (AppGlobals.initialized) {
			try {
				int mDefKeyguard = Settings.System.getInt(AppGlobals.appContext.getContentResolver(), "def_system_keyguardlock");
				return mDefKeyguard == 0 ? true : false;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
            return PrefsHelper.getBooleanPref(context, "lock_status", "is_open_lock", true);
	}
	
	public static void setUpdateDataInWifi(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "update_data_in_wifi", enable);
	}
	
	public static boolean isUpdateDataInWifi() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "update_data_in_wifi", false);
	}
	
	public static void setUpdateSceneInWifi(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "update_scene_in_wifi", enable);
	}
	
	public static boolean isUpdateSceneInWifi() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "update_scene_in_wifi", false);
	}
	
	public static void setCloseAllNetworkInLowPower(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "close_all_network_in_low_power", enable);
	}
	
	public static boolean isCloseAllNetworkInLowPower() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "close_all_network_in_low_power", false);
	}
	
	public static void setCloseAllMusicInLowPower(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "close_all_music_in_low_power", enable);
	}
	
	public static boolean isCloseAllMusicInLowPower() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "close_all_music_in_low_power", false);
	}
	
	public static void setShowSms(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "show_sms", enable);
	}
	
	public static boolean isShowSms() {
		return PrefsHelper.getBooleanPref(context, "lock_status", "show_sms", true);
	}
	
	public static void setUnlockWithVolBack(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "unlock_with_vol_back", enable);
	}
	
	public static boolean isUnlockWithVolBack() {
        return PrefsHelper.getBooleanPref(context, "lock_status", "unlock_with_vol_back", false);
	}
    
	public static void setShowPathWhenUnlock(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "is_show_path_when_unlock", enable);
	}

    public static boolean isShowPathWhenUnlock() {
        return PrefsHelper.getBooleanPref(context, "lock_status", "is_show_path_when_unlock", true);
    }

    public static void setLockMenuOpen(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "is_open_lock_menu", enable);
	}
    
    public static boolean isLockMenuOpen() {
        return PrefsHelper.getBooleanPref(context, "lock_status", "is_open_lock_menu", false);
    }
    
    public static void setAutoLocation(boolean enable) {
		PrefsHelper.putBooleanPref(context, "lock_status", "auto_location", enable);
	}
    
    public static boolean isAutoLocation() {
        return PrefsHelper.getBooleanPref(context, "lock_status", "auto_location", true);
    }
    
    /**
     * Acts as an upsert: it updates the matching row, and only if no row changed does it insert
     * one. _NAME is added to the same values so the new row also carries the status.
     */
    public static void setLockOpenSprite(boolean enable) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.evmeria.MyContentProvider");
        ContentValues values = new ContentValues();
        values.put("_STATUS", enable ? 1 : 0);
        int result = contentResolver.update(uri, values, "_NAME='lock_open_sprite'", null);
        if (result <= 0) {
            values.put("_NAME", "lock_open_sprite");
            contentResolver.insert(uri, values);
        }
    }
    
    /**
     * Reads _STATUS from the first matching row, where 1 means on. With no row or a null cursor,
     * it closes any cursor, inserts a row with status 0 and returns false, so the stored value and
     * the result agree.
     */
    public static boolean isLockOpenSprite() {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.evmeria.MyContentProvider");
        Cursor cursor = contentResolver.query(uri,
                new String[]{"_NAME", "_STATUS"},
                "_NAME='lock_open_sprite'",
                null,
                null);
        if (cursor != null && cursor.moveToNext()) {
            int is_open_sprite = cursor.getInt(cursor.getColumnIndex("_STATUS"));
            cursor.close();
            return is_open_sprite == 1 ? true : false;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put("_STATUS", 0);
            values.put("_NAME", "lock_open_sprite");
            contentResolver.insert(uri, values);
            return false;
        }
    }
    
    public static void setOpenSpriteOnDesktop(boolean enable) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.evmeria.MyContentProvider");
        ContentValues values = new ContentValues();
        values.put("_STATUS", enable ? 1 : 0);
        int result = contentResolver.update(uri, values, "_NAME='is_open_sprite_on_destop'", null);
        if (result <= 0) {
            values.put("_NAME", "is_open_sprite_on_destop");
            contentResolver.insert(uri, values);
        }
    }
    
    /**
     * Uses the same lookup as isLockOpenSprite, but a missing row is created with status 1 while
     * this call still returns false. Later calls find that row and return true.
     */
    public static boolean isOpenSpriteOnDesktop() {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.evmeria.MyContentProvider");
        Cursor cursor = contentResolver.query(uri,
                new String[]{"_NAME", "_STATUS"},
                "_NAME='is_open_sprite_on_destop'",
                null,
                null);
        if (cursor != null && cursor.moveToNext()) {
            int is_open_sprite = cursor.getInt(cursor.getColumnIndex("_STATUS"));
            cursor.close();
            return is_open_sprite == 1 ? true : false;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put("_STATUS", 1);
            values.put("_NAME", "is_open_sprite_on_destop");
            contentResolver.insert(uri, values);
            return false;
        }
    }
	
    public static int getSendTagTimes() {
		return PrefsHelper.getIntPref(context, "lock_status", "send_tag_times", 0);
	}
	
	/**
	 * Reads, then writes, the stored count, so 4 becomes 5. On an unset value the first call
	 * stores 1.
	 */
	public static void increaseSendTagTimes() {
		int times = getSendTagTimes();
		
		setSendTagTimes(times+1);
	}
	
	/**
	 * Returns the stored Wi-Fi-only data flag with no network or battery check; isNetworkAllowed
	 * applies those checks.
	 */
	public static boolean shouldUpdateData() {
		return isUpdateDataInWifi();
	}
	
	/**
	 * Network use is refused when the Wi-Fi-only flag is on and Tools.getNetworkType() is not
	 * 8209, or when the low-power network flag is on and the battery is low. If the network type
	 * lookup throws, the result stays true.
	 */
	public static boolean isNetworkAllowed() {
            boolean isOpen = true;
            try {
                if (isUpdateDataInWifi()) {
                    isOpen = isOpen & Tools.getNetworkType() == 8209;
                } else {
                    isOpen = true;
                }
                if (isOpen && isCloseAllNetworkInLowPower()) {
                    isOpen = isOpen & !LockSettings.isBatteryLow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isOpen;
	}
	
	/**
	 * Low means strictly below the threshold: with a threshold of 15, level 14 is low and level 15
	 * is not.
	 */
	public static boolean isBatteryLow() {
		return LockPrefs.getBatteryLowThreshold() > AppGlobals.batteryLevel ? true : false;
	}
}
