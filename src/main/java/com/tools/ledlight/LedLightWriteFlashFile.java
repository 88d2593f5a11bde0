/*
 * Switches the flash through a sysfs brightness file, writing '1' or '0' followed by a newline and
 * reading the first byte back to get the state. isAvailable probes the file but caches only a
 * success or a missing-file result. toggleLight reads the current state from the file, writes the
 * opposite, and never uses the callback.
 */
package com.tools.ledlight;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LedLightWriteFlashFile extends LedLightBase {
    private static String FLASHLIGHT_FILE = "/sys/class/leds/spotlight/brightness";

    /**
     * Null means probe again. Only a missing file (false) or a successful probe (true) is stored.
     */
    private Boolean mCanOpen = null;

    public LedLightWriteFlashFile(Context context) {
        super();
    }

    @Override
    public boolean isAvailable() {
        try {

            if (mCanOpen != null) {
                return mCanOpen;
            }

            File deviceFile = new File(FLASHLIGHT_FILE);
            if (!deviceFile.exists()) {
                mCanOpen = false;
                return false;
            } else if (!deviceFile.canWrite()) {
                return false;
            } else {
                FileInputStream input = new FileInputStream(deviceFile);
                int result = input.read();
                input.close();
                if (result == -1) {
                    Log.d(TAG, "LedLightWriteFlashFile isAvailable false result == -1");
                    mCanOpen = null;
                    return false;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "LedLightWriteFlashFile isAvailable false");

            // Exceptions leave the cache empty, so the probe runs again on the next call.
            mCanOpen = null;
            return false;
        }
        mCanOpen = true;
        return mCanOpen;
    }

    @Override
    public boolean isOn() {
        boolean isOn = false;
        try {
            FileInputStream input = new FileInputStream(FLASHLIGHT_FILE);
            int result = input.read();
            input.close();
            // Any first byte other than the character '0' counts as on, including end of file
            // (-1). An exception counts as off.
            isOn = result != (byte) '0';

        } catch (Exception e) {
            Log.d(TAG, "LedLightWriteFlashFile isOn false");
        }

        return isOn;
    }

    public boolean setFlashlightEnabled(boolean on) {
        boolean result = false;
        try {

            // A new stream is opened on each call, and FileOutputStream truncates the file before
            // writing.
            FileOutputStream fileOutputStream = new FileOutputStream(FLASHLIGHT_FILE);
            fileOutputStream.write(new byte[] {
                    (byte) (on ? '1' : '0'), '\n'
            });
            fileOutputStream.close();

            result = true;
        } catch (Exception e) {
            Log.d(TAG, "LedLightWriteFlashFile setFlashlightEnabled " + on + " failed", e);
            result = false;
        }

        return result;
    }

    @Override
    public boolean toggleLight(OpenLightCallback callback) {
        // Returns whether the write succeeded, not the new state.
        if (isOn()) {
            return setFlashlightEnabled(false);
        } else {
            return setFlashlightEnabled(true);
        }
    }

    @Override
    public void startLight() {
    }

    @Override
    public void stopLight() {
    }

}
