/*
 * Sets the screen brightness to a given level, switching automatic brightness off first, and reads
 * the level back through getProgress. It has no on/off states: getState always returns 0.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

public class BrightnessController extends AbsController {


    public BrightnessController(ViewGroup parent, Context context) {

        // No state or background arrays are passed, so the base class's getBgIds and getNextState,
        // which iterate them, must not be called here.
        super(parent, context, null, null);
    }

    @Override
    public Intent getSettingsIntent() {
        return null;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean hasLongClick() {
        return false;
    }

    @Override
    public void openSettingActivity() {
        openSettingActivityInternal(Settings.ACTION_DISPLAY_SETTINGS);
    }

    @Override
    public boolean setState(int state) {
        // Runs before the range check, so even a rejected value leaves the mode manual.
        setBrightnessMode();
        if (state >= -1 && state <= 255) {
            try {
                int progress = getProgress();
                // Writes only on a change and returns true then; for example, with the level at
                // 100, both setState(100) and setState(300) return false.
                if (state != progress) {
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, state);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void setBrightnessMode() {
        try {
            int brightnessMode = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Only automatic mode is changed; a manual mode is left as it is.
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getProgress() {
        // Returns 0 if the setting cannot be read.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    @Override
    public void showToast() {
        showToast(getProgress() + 26);
    }

    public void showToast(int progress) {
    }
}
