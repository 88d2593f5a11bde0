/*
 * Defines the common contract for flashlight back ends: an availability check, a toggle that
 * reports through a callback, an on-state query, and start and stop hooks. It also holds one
 * partial wake lock that subclasses share. The lock is created on the first acquire and reused
 * after that, so the CPU keeps running while a light is on. Subclasses call acquireCPULock and
 * releaseCPULock around their toggles.
 */
package com.tools.ledlight;

import android.content.Context;
import android.os.PowerManager;
import android.widget.FrameLayout;

public abstract class LedLightBase {
    static final String TAG = "LedLightBase";
    /**
     * Stays null until the first acquireCPULock and then lives as long as the object. Because of
     * the isHeld checks, acquiring a lock already held or releasing one not held does nothing.
     */
    private PowerManager.WakeLock mCpuLock = null;

    /**
     * 打开闪光灯 回调
     */
    public interface OpenLightCallback {
        /**
         * Receives the new light state after a toggle. Depending on the back end, it can fire more
         * than once for one toggle.
         */
        public void openedLight(boolean isOpen);

        public void error();

    }

    public LedLightBase() {
    }

    public void setSurfaceViewContainer(FrameLayout container) {
    }

    public abstract boolean isAvailable();

    public abstract boolean toggleLight(OpenLightCallback callback);

    public abstract boolean isOn();

    protected void acquireCPULock(Context context) {

        /*
         * To ensure the device doesn't go to sleep while the light is on.
         */
        try {
            if (mCpuLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                mCpuLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cpu_lck");
            }
            if (!mCpuLock.isHeld()) {
                mCpuLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void releaseCPULock() {
        /*
         * Release the CPU wake lock if it is held.
         */
        try {
            if (mCpuLock != null && mCpuLock.isHeld()) {
                mCpuLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void startLight();

    public abstract void stopLight();

}
