/*
 * Switches the flash by writing 1 or 0 to a sysfs brightness file and reports state from the
 * file's first byte. isAvailable probes the file and caches the result per instance. toggleLight
 * flips a locally tracked mFlashMode and reports either the new state or an error through the
 * callback.
 */
package com.tools.ledlight;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class LedLightWriteFileCM10 extends LedLightBase {
    private static final String FLASHLIGHT_FILE = "/sys/class/leds/flashlight/brightness";

    private OpenLightCallback mCallback = null;
    /**
     * Null means check again. It is set false when the file is missing or the probe throws, and
     * left unset when the file is unwritable or empty.
     */
    private Boolean mCanOpen = null;

    private FileWriter mFlashDeviceWriter = null;
    /**
     * Tracked here and not read back from the file. It starts false, so the first toggle writes 1
     * even if the light is already on.
     */
    boolean mFlashMode = false;

    public LedLightWriteFileCM10(Context context) {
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
                // An unwritable file is not cached, so the next call checks again.
                return false;
            } else {
                FileInputStream input = new FileInputStream(deviceFile);
                int result = input.read();
                input.close();
                // A read of -1 means the file returned no byte. The cache is left empty so the
                // probe runs again next time.
                if (result == -1) {
                    Log.d(TAG, "LedLightWriteFileCM10 isAvailable false result == -1");
                    mCanOpen = null;
                    return false;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(new Throwable()));
            Log.d(TAG, "LedLightWriteFileCM10 isAvailable false");
            mCanOpen = false;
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
            // (-1). A failed open or read counts as off.
            isOn = result != (byte) '0';

        } catch (Exception e) {
            Log.d(TAG, "LedLightWriteFileCM10 isOn false");
        }

        return isOn;
    }

    public boolean setFlashlightEnabled(boolean on) {
        boolean result = false;
        try {
            // The file is opened, written, flushed and closed on each call, and the field is set
            // back to null so the next call reopens it.
            if (mFlashDeviceWriter == null) {
                mFlashDeviceWriter = new FileWriter(FLASHLIGHT_FILE);
            }
            // Writes the text "1" or "0" with no trailing newline.
            mFlashDeviceWriter.write(String.valueOf((on ? 1 : 0)));
            mFlashDeviceWriter.flush();
            mFlashDeviceWriter.close();
            mFlashDeviceWriter = null;

            result = true;
        } catch (Exception e) {
            Log.d(TAG, "LedLightWriteFileCM10 setFlashlightEnabled " + on + " failed", e);
            result = false;
        }

        return result;
    }

    @Override
    public boolean toggleLight(OpenLightCallback callback) {
        mCallback = callback;

        // mFlashMode flips only after a successful write. The callback must be non-null. The
        // method returns true whether or not the write worked.
        if (setFlashlightEnabled(!mFlashMode)) {
            mFlashMode = !mFlashMode;
            mCallback.openedLight(mFlashMode);
        } else {
            mCallback.error();
        }

        return true;
    }

    @Override
    public void startLight() {
    }

    @Override
    public void stopLight() {
    }

}
