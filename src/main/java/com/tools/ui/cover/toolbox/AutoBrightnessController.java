/*
 * Toggles the screen between automatic and manual brightness, writes a brightness level on each
 * switch, and then notifies the KBrightnessChange listener. Its two state ids, 128 for manual and
 * 1 for automatic, feed the base class's cycle, so getNextState alternates between them. getState
 * maps the system mode back onto these ids.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

public class AutoBrightnessController extends AbsController {


    private int mProgress;
    public static final int[] bgIds = new int[]{0xe617, 0xe604};
    public static final int[] states = new int[]{AutoBrightnessController.BRIGHTNESS_MODE_MANUAL_20, AutoBrightnessController.BRIGHTNESS_MODE_AUTO};


    private static final int BRIGHTNESS_MODE_MANUAL_20 = 128;
    private static final int BRIGHTNESS_MODE_AUTO = 1;
    private static final int BRIGHTNESS_MODE_MANUAL_100 = 256;
    private KBrightnessChange mListener;
    private static final int BRIGHTNESS_MAX = 256;


    public AutoBrightnessController(ViewGroup parent, Context context, KBrightnessChange listener) {
        super(parent, context, states, bgIds);
        this.mListener = listener;
    }

    @Override
    public Intent getSettingsIntent() {
        return null;
    }

    @Override
    public int getState() {
        try {
            int brightnessMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Any mode other than automatic reports the manual id 128.
            return brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? BRIGHTNESS_MODE_AUTO : BRIGHTNESS_MODE_MANUAL_20;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the mode setting cannot be read; 0 is not in states, so getNextState(0)
        // returns ERROR_ID.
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
        try {
            switch (state) {
                // Switches to manual mode and writes the current brightness back unchanged, so the
                // screen keeps its level.
                case BRIGHTNESS_MODE_MANUAL_20:
                    mProgress = getProgress();
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, mProgress);
                    notificationChange();
                    showToast();
                    break;

                default:
                    mProgress = getProgress();

                    // Any other state value is written directly as the system brightness mode.
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, state);

                    // Snaps brightness to three levels with BRIGHTNESS_MAX 256: at most 64 becomes
                    // 64, 65 to 191 becomes 128, and 192 or more becomes 192; for example 100
                    // becomes 128.
                    if (mProgress <= (BRIGHTNESS_MAX / 4)) {
                        mProgress = (BRIGHTNESS_MAX / 4);
                    } else if (mProgress < (BRIGHTNESS_MAX * 3 / 4) && mProgress > BRIGHTNESS_MAX / 4) {
                        mProgress = (BRIGHTNESS_MAX / 2);
                    } else {
                        mProgress = (BRIGHTNESS_MAX * 3 / 4);

                    }
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, mProgress);
                    notificationChange();

                    break;
            }
            // Returns false only when one of the steps throws.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs after each brightness write so the listener can refresh; a null listener is skipped.
     */
    private void notificationChange() {
        if (mListener != null) {
            mListener.onProgressChanged();
        }
    }

    public int getProgress() {
        // Returns 0 if the brightness setting cannot be read.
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
    }

    public void showToast(int progress) {
    }

}
