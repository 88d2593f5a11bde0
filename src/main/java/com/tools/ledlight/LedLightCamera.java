/*
 * Turns the rear flash into a torch through the legacy Camera API, which needs a live preview
 * surface. toggleLight runs a three-state machine. From Ready it sets Opening, adds a 1x1 overlay
 * SurfaceView and takes the wake lock. When the surface is created, the holder callback runs
 * openFlashLightInternal, which opens the camera, sets torch mode and starts preview, ending in
 * Opened. From Opened it restores the saved flash mode, removes the overlay and releases the
 * camera. Availability comes from the flash feature flag and a device block list, with results
 * cached in static and instance fields.
 */
package com.tools.ledlight;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.ralvavex.main.lock.screenlock.LockApplication;
import com.tools.common.KCommons;

public class LedLightCamera extends LedLightBase implements Camera.PreviewCallback {

    /**
     * Opening covers the gap between adding the overlay window and the creation of its surface.
     * openFlashLightInternal acts only while the status is Opening.
     */
    enum EnumStatus {
        // 闲置状态
        Ready,
        // 正在打开的状态
        Opening,
        // 已经打开的状态, 正在使用中的状态
        Opened;
    }

    /**
     * Carries the caller's callback forward to the moment the preview surface exists, since the
     * camera needs a created surface to preview on. Only surfaceCreated does any work.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {
        OpenLightCallback mCallback;

        SurfaceCallback(OpenLightCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openFlashLightInternal(mCallback);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

    }

    /**
     * The 1x1 overlay view that backs the camera preview. It was added with addView, so every
     * close path and failure path removes it from the window manager.
     */
    private SurfaceView preview;
    /**
     * Set true only once preview has started and false only after a full close. toggleLight
     * returns it, so while an open is still waiting for its surface the result is false.
     */
    private boolean isOpen = false;
    /**
     * Serializes opening the camera in openFlashLightInternal, the whole close in closeFlashLight,
     * and reads of isOpen.
     */
    private Object mCameraLock = new Object();

    private Camera mCamera;
    private EnumStatus mCameraStatus = EnumStatus.Ready;

    private Context mContext;

    private String mDefaultFocusMode;
    private String mDefaultFlashMode;

    /**
     * Per-instance cache of isAvailable; null means not checked yet. Once set it is returned
     * directly, including a false result.
     */
    private Boolean mCanOpen = null;

    /**
     * Hz frequency
     */
    private int mFps = 0;

    /**
     * Flash mode read just before switching to torch, written back when the light is closed.
     */
    private String mLastFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    private Camera.Size mSize = null;

    /**
     * Brand and model pairs, compared without regard to case, on which the flash is treated as
     * disabled.
     */
    private static final String[][] DISABLE_FLASH_LIST = new String[][] {
            { "sony", "c2105" },
            { "google", "nexus 7" },
    };

    /**
     * Set by hasFlashLightFeature from the flash feature lookup.
     */
    private static boolean isFlashFeature = false;
    /**
     * Cache for checkCameraBackFeature. It stays null if the lookup throws, so the lookup is tried
     * again on the next call.
     */
    private static Boolean isCameraFeature = null;
    /**
     * Starts at -1 and is only ever set to 1. Once it is 1, every later check on every instance
     * returns true straight away; devices that are not blocked scan the list on each call.
     */
    private static int sDisableFlash = -1; // 1表示禁用 0表示启用

    public LedLightCamera(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAvailable() {
        if (mCanOpen != null) {
            return mCanOpen;
        }

        try {
            // The value is set to false before the checks run. If a check throws, the cached
            // answer therefore stays false.
            mCanOpen = false;
            if (hasFlashLightFeature() && !isFlashDisabled()) {
                mCanOpen = true;
            }
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            return false;
        } finally {
            // The finally block releases any camera this object holds, on both the normal and the
            // exception path.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
        return mCanOpen;
    }

    /**
     * 判断是否具有闪光灯
     * 
     * @return
     */
    private static boolean checkFlashFeature() {
        // Queried again on every call. A RuntimeException from the feature lookup counts as no
        // flash.
        boolean isFlashLightFeature;
        try {
            isFlashLightFeature = KCommons.isFeatureAvailable(
                    LockApplication.getInstance(), "android.hardware.camera.flash");
        } catch (RuntimeException e) {
            isFlashLightFeature = false;
            e.printStackTrace();
        }
        return isFlashLightFeature;
    }

    /**
     * 检查后置摄像头
     * 
     * @return
     */
    private final static boolean checkCameraBackFeature() {
        boolean isBackCameraFeatures;
        // Only a successful lookup is cached; a thrown lookup returns false for this call without
        // storing anything.
        if (isCameraFeature != null) {
            return isCameraFeature;
        }

        try {
            isBackCameraFeatures = KCommons.isFeatureAvailable(
                    LockApplication.getInstance(), "android.hardware.camera");
            isCameraFeature = isBackCameraFeatures;
        } catch (RuntimeException e) {
            isBackCameraFeatures = false;
            e.printStackTrace();
        }
        return isBackCameraFeatures;
    }

    private boolean hasFlashLightFeature() {
        // Overwrites the static flag on every call, so it always holds the latest lookup.
        isFlashFeature = checkFlashFeature();
        return isFlashFeature;
    }

    /**
     * 判断是否禁止使用闪光灯
     * 
     * @return
     */
    private boolean isFlashDisabled() {
        // The brand test runs only while nothing has been decided. A match stores 1, so later
        // calls return at the next check.
        if (sDisableFlash == -1) {
            String brand = android.os.Build.BRAND;
            if (!TextUtils.isEmpty(brand)
                    && "mezu".equals(brand.toLowerCase())) {
                sDisableFlash = 1;
                return true;
            }

        }
        if (sDisableFlash == 1) {
            return true;
        }

        for (int i = 0; i < DISABLE_FLASH_LIST.length; i++) {

            // For example, a device whose brand and model match the second pair, in any letter
            // case, sets the flag to 1 and ends the loop.
            if (android.os.Build.BRAND.equalsIgnoreCase(DISABLE_FLASH_LIST[i][0])
                    && KCommons.GetPhoneModel().equalsIgnoreCase(DISABLE_FLASH_LIST[i][1])) {
                sDisableFlash = 1;
            }

            if (sDisableFlash == 1) {
                break;
            }
        }

        return sDisableFlash == 1;
    }

    /**
     * 获取预览view
     * 
     * @return
     */
    private SurfaceView getSurfaceView() {
        // The view is 1x1 in the top-left corner, translucent, and neither focusable nor
        // touchable, so it gives the camera a preview target without taking input. A TYPE_PHONE
        // window requires the system alert window permission.
        SurfaceView surfaceView = new SurfaceView(mContext);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1,
                1, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        // 新建的surfaceView
        wm.addView(surfaceView, params);
        return surfaceView;
    }

    public void openFlashLight(OpenLightCallback callback) {
        // Only creates the overlay and registers the holder callback. The camera work runs later,
        // when the surface is created, so failures there reach the caller through the callback
        // instead of being thrown here.
        preview = getSurfaceView();
        // SurfaceHolder接口使用户能够检测和控制SurfaceView的大小和格式
        SurfaceHolder surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(callback));
    }

    /**
     * 预览Surface创建后打开Camera和闪光灯
     * 
     * @param callback
     */
    final void openFlashLightInternal(OpenLightCallback callback) {

        try {
            synchronized (mCameraLock) {
                // Ignores surface callbacks that arrive when no open is pending, for example after
                // the status has already moved to Opened or back to Ready.
                if (mCameraStatus != EnumStatus.Opening) {
                    return;
                }
                // 还没有Camera时，打开Camera
                if (mCamera == null) {
                    // Camera.open() returns null when the device has no back-facing camera. A
                    // failure to connect throws instead and is handled by the catch below.
                    mCamera = Camera.open();
                    if (mCamera == null) {
                        // 恢复状态
                        mCameraStatus = EnumStatus.Ready;
                        if (callback != null) {
                            callback.error();
                        }
                        WindowManager wm = (WindowManager) mContext
                                .getSystemService(Context.WINDOW_SERVICE);
                        // Undoes everything toggleLight set up before the open: the status, the
                        // overlay window and the wake lock.
                        wm.removeView(preview);
                        super.releaseCPULock();
                        return;
                    }

                    // The preview display must be set before startPreview. The holder is valid
                    // here because this method runs from surfaceCreated.
                    mCamera.setPreviewDisplay(preview.getHolder());
                }
            }

            // Runs outside the lock once the camera is known to be non-null.
            Camera.Parameters param = mCamera.getParameters();

            // 记录原来的闪光灯模式，关闭时恢复
            mLastFlashMode = param.getFlashMode();

            // Torch mode keeps the LED lit for as long as preview runs, which is why a preview
            // surface is needed at all.
            param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(param);

            // 开始预览
            mCamera.startPreview();
            mCameraStatus = EnumStatus.Opened;
            this.isOpen = true;
            if (callback != null) {
                callback.openedLight(true);
            }
        } catch (Exception e) {
            // 恢复状态并释放Camera
            mCameraStatus = EnumStatus.Ready;
            // Any failure from opening, setting the display, changing parameters or starting
            // preview lands here. The state rolls back to Ready, the camera is released, the
            // overlay is removed and the wake lock is freed.
            if (callback != null) {
                callback.error();
            }
            if (mCamera != null) {
                // The preview window is removed below.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            WindowManager wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(preview);
            super.releaseCPULock();
        }
    }

    /**
     * Does nothing unless a camera is held and the status is Opened. A successful close leaves
     * mCameraStatus unchanged; toggleLight resets it afterwards.
     */
    public void closeFlashLight(OpenLightCallback callback) {

        synchronized (mCameraLock) {
            if (mCamera != null) {
                try {
                    // 释放
                    if (mCameraStatus == EnumStatus.Opened) {
                        Camera.Parameters param = mCamera.getParameters();
                        // 设置成原来的
                        param.setFlashMode(mLastFlashMode);
                        mCamera.setParameters(param);
                        // 停止预览
                        mCamera.stopPreview();
                        WindowManager wm = (WindowManager) mContext
                                .getSystemService(Context.WINDOW_SERVICE);
                        wm.removeView(preview);
                        // Detaches the preview callback and display before release, so the camera
                        // keeps no link to the surface that was just removed.
                        mCamera.setPreviewCallback(null);
                        mCamera.setPreviewDisplay(null);

                        // 释放Camera
                        mCamera.release();
                        mCamera = null;
                        this.isOpen = false;
                        if (callback != null) {
                            callback.openedLight(false);
                        }
                    }
                } catch (Exception e) {
                    // Even on failure the callback hears that the light is off, the status returns
                    // to Ready and any camera is released.
                    if (callback != null) {
                        callback.openedLight(false);
                    }
                    // 恢复状态并释放Camera
                    mCameraStatus = EnumStatus.Ready;
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    public boolean isOpen() {
        synchronized (mCameraLock) {
            return this.isOpen;
        }
    }

    @Override
    public void startLight() {

    }

    @Override
    public void stopLight() {

    }

    @Override
    public boolean isOn() {
        // Opening also counts as on. isOn becomes true as soon as an open starts, before the torch
        // actually lights.
        return mCameraStatus != EnumStatus.Ready;
    }

    @Override
    public boolean toggleLight(OpenLightCallback callback) {
        // A call made while the status is Opening matches neither branch and just returns isOpen.
        if (mCameraStatus == EnumStatus.Ready) {
            // 闲置状态，进行打开操作
            mCameraStatus = EnumStatus.Opening;
            try {
                // openFlashLight only sets up the surface, and the wake lock is taken right after.
                // The failure paths in openFlashLightInternal release the lock again.
                openFlashLight(callback);
                super.acquireCPULock(mContext);
            } catch (Exception e) {
                mCameraStatus = EnumStatus.Ready;
                if (callback != null) {
                    callback.error();
                }
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                    super.releaseCPULock();
                }
            }
        } else if (mCameraStatus == EnumStatus.Opened) {
            // 已经打开，进行关闭操作
            try {
                // The wake lock is released and openedLight(false) fires before the camera is
                // closed. A successful closeFlashLight then fires openedLight(false) a second
                // time.
                super.releaseCPULock();
                callback.openedLight(false);
                closeFlashLight(callback);
                // Set here because closeFlashLight does not reset the status when it succeeds.
                mCameraStatus = EnumStatus.Ready;
            } catch (Exception e) {
                // 恢复Camera状态
                mCameraStatus = EnumStatus.Ready;
                // 释放Camera
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                    super.releaseCPULock();
                }
            }
        }
        // After an open this is normally still false, because the torch lights later from the
        // surface callback.
        return this.isOpen;
    }

}
