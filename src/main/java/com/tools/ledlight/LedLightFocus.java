/*
 * Lights the flash through the legacy Camera API by opening the camera, setting flash mode ON, and
 * starting preview with autofocus. DeviceUtils checks choose which start and stop sequence runs.
 * toggleLight switches between startLight and stopLight based on mIsOn, reports through the
 * callback, and holds the base wake lock while the light is on. A Handler bound to the creating
 * thread's looper runs delayed follow-up steps 100 ms later. After start5830 it sets flash mode
 * OFF; after stop5830i it restores ON, stops preview and releases the camera.
 */
package com.tools.ledlight;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.tools.util.DeviceUtils;

public class LedLightFocus extends LedLightBase implements Camera.AutoFocusCallback {

    private static final int MSG_START_GT5830 = 0;
    private static final int MSG_STOP_GT5830I = 1;
    /**
     * Assigned by the start methods before anything can fail, so their catch blocks can release
     * it. Cleared on failed starts and on the immediate stop path.
     */
    Camera mCamera;
    /**
     * Set true only after a start sequence finishes without throwing. Set false when the camera is
     * released.
     */
    boolean mIsOn = false;

    private Context mContext = null;

    /**
     * Delayed steps of the start and stop sequences; the start step does nothing once mCamera is
     * null, the stop step assumes mCamera is still non-null when it runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_GT5830: {
                    if (mCamera == null) {
                        break;
                    }
                    Camera.Parameters para = mCamera.getParameters();
                    para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(para);
                    break;
                }

                case MSG_STOP_GT5830I: {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    mCamera.setParameters(parameters);
                    mCamera.stopPreview();
                    mCamera.release();
                    mIsOn = false;
                    break;
                }
            }
        }
    };

    public LedLightFocus(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAvailable() {
        // Always reports available. Whether the camera can really be opened is only learned when
        // startLight throws.
        return true;
    }

    @Override
    public void startLight() {
        // isGTP1000 and isZTEU985 use the sequence that has no cancelAutoFocus call and no delayed
        // OFF step. Every other device uses start5830.
        if (DeviceUtils.isGTP1000() || DeviceUtils.isZTEU985()) {
            startP1000();
        } else {
            start5830();
        }
    }

    @Override
    public void stopLight() {
        // With no camera held it does nothing. On isGtS5830i the release is delayed 100 ms through
        // the handler; on other devices it happens at once.
        if (mCamera != null) {
            if (DeviceUtils.isGtS5830i()) {
                stop5830i();
            } else {
                mCamera.release();
                mIsOn = false;
                mCamera = null;
            }

        }
    }

    @Override
    public boolean isOn() {
        return mIsOn;
    }

    @Override
    public boolean toggleLight(OpenLightCallback callback) {
        boolean rc = true;

        // The callback hears the new state before the change is tried. If a start fails,
        // openedLight(false) follows openedLight(true). The method returns false only when
        // startLight or stopLight throws.
        if (isOn()) {
            if (callback != null) {
                callback.openedLight(false);
            }
            try {
                stopLight();
            } catch (Exception e) {
                rc = false;
            } finally {
                super.releaseCPULock();
            }

        } else {
            if (callback != null) {
                callback.openedLight(true);
            }
            try {
                startLight();
                // The lock is taken only after startLight returns, so a failed start never
                // acquires it.
                super.acquireCPULock(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // 打开失败
                if (callback != null) {
                    callback.openedLight(false);
                }
                rc = false;
                super.releaseCPULock();

            }

        }
        return rc;
    }

    private void stop5830i() {
        if (null != mCamera) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);
            // Autofocus is cancelled and preview is restarted with flash ON. The delayed message
            // then stops preview and releases the camera, and mIsOn stays true until that message
            // runs.
            mCamera.cancelAutoFocus();
            mCamera.stopPreview();
            mCamera.startPreview();

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);
            mHandler.sendEmptyMessageDelayed(MSG_STOP_GT5830I, 100);
        }
    }

    private void start5830() {
        // The open happens outside the try, so a failure to open reaches toggleLight without any
        // release attempt.
        mCamera = Camera.open();
        try {
            Camera.Parameters para = mCamera.getParameters();
            para.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.cancelAutoFocus();
            // The parameters are applied while preview is stopped, then preview restarts and
            // autofocus is triggered.
            mCamera.startPreview();
            mCamera.stopPreview();
            mCamera.setParameters(para);
            mCamera.startPreview();
            mCamera.autoFocus(this);
        } catch (RuntimeException e) {
            mCamera.release();
            mCamera = null;
            throw e;
        }

        // 100 ms later the handler sets flash mode OFF, unless stopLight has already cleared
        // mCamera by then.
        mHandler.sendEmptyMessageDelayed(MSG_START_GT5830, 100);
        mIsOn = true;
    }

    private void startP1000() {
        mCamera = Camera.open();
        try {
            Camera.Parameters para = mCamera.getParameters();
            para.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.startPreview();
            mCamera.stopPreview();
            mCamera.setParameters(para);
            mCamera.startPreview();
            mCamera.autoFocus(this);
        } catch (RuntimeException e) {
            mCamera.release();
            mCamera = null;
            throw e;
        }

        // Unlike start5830, this path queues no delayed step.
        mIsOn = true;
    }

    /**
     * The focus result is ignored; this object is passed only because autoFocus needs a callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
