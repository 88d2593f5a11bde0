/*
 * Controls the flash through the platform hardware service, which it obtains by reflection on
 * android.os.ServiceManager and calls over Binder. isAvailable must run first, because it is the
 * only place mHardwareservice is assigned. startLight and stopLight then switch the flash, and
 * they update mIsOn only when the remote call succeeds.
 */
package com.tools.ledlight;

import android.content.Context;
import android.os.IBinder;
import android.os.IHardwareService;
import android.os.RemoteException;

import java.lang.reflect.Method;

public class LedLightServiceManager extends LedLightBase {

    IHardwareService mHardwareservice;
    boolean mIsOn = false;

    public LedLightServiceManager(Context context) {

    }

    @Override
    public boolean isAvailable() {
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method m = clazz.getMethod("getService", new Class[] {
                String.class
            });
            // getService is static, so invoke is given a null receiver.
            IBinder b = (IBinder)m.invoke(null, new Object[] {
                "hardware"
            });
            mHardwareservice = IHardwareService.Stub.asInterface(b);
            // The probe switches the flash off, so a successful check leaves the light off. Any
            // failure, including a missing class, returns false.
            mHardwareservice.setFlashlightEnabled(false);
            return true;

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startLight() {
        try {
            mHardwareservice.setFlashlightEnabled(true);
            mIsOn = true;
        } catch (RemoteException e) {
        }
    }

    @Override
    public void stopLight() {
        try {
            mHardwareservice.setFlashlightEnabled(false);
            mIsOn = false;
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isOn() {
        return mIsOn;
    }

    @Override
    public boolean toggleLight(OpenLightCallback callback) {
        boolean rc = true;
        try {
            // Returns false only if something inside the try throws. startLight and stopLight
            // swallow RemoteException, so that failure does not count here.
            if (isOn()) {
                stopLight();
                callback.openedLight(false);
            } else {
                startLight();
                callback.openedLight(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 打开失败

            rc = false;

        }
        return rc;
    }

}
