package com.tools.ledlight;

import android.content.Context;

import com.tools.common.KCommons;

/**
 * Picks the first flashlight strategy the device supports and forwards to it. The strategies are
 * probed only when the light is first used, since some probes touch the hardware.
 */
public class LedLightManager {
    private static LedLightManager sInstance;
    private final Context mContext;
    private LedLightBase mLight;

    private LedLightManager(Context context) {
        mContext = context;
    }

    public static synchronized LedLightManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LedLightManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean hasFlashLightFeature() {
        return KCommons.isFeatureAvailable(mContext, "android.hardware.camera.flash");
    }

    private synchronized LedLightBase getLight() {
        if (mLight == null) {
            LedLightBase[] lights = new LedLightBase[] {
                    new LedLightWriteFlashFile(mContext), new LedLightWriteFileCM10(mContext),
                    new LedLightServiceManager(mContext), new LedLightFocus(mContext),
                    new LedLightCamera(mContext)
            };
            for (LedLightBase light : lights) {
                if (light.isAvailable()) {
                    mLight = light;
                    break;
                }
            }
        }
        return mLight;
    }

    public boolean isOn() {
        return mLight != null && mLight.isOn();
    }

    public boolean toggleLight(LedLightBase.OpenLightCallback callback) {
        LedLightBase light = getLight();
        if (light == null) {
            callback.error();
            return false;
        }
        return light.toggleLight(callback);
    }
}
