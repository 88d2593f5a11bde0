/*
 * Turns the device torch on and off from a toolbox button and keeps that button's icon in step
 * with the light. A click posts launchApp through a Handler. launchApp sets the isOpenning guard,
 * presses the button and calls toggleLight. toggleLight sends the request to the nested
 * camera-based toggler when one exists, otherwise to the LedLightManager. Both paths report
 * through mLightCallback, which swaps the icon and clears the guard and pressed state, or go
 * through onError on failure. refresh reads getState to redraw the icon without changing the
 * light.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavex.main.lock.screenlock.LockApplication;
import com.tools.ledlight.LedLightBase;
import com.tools.ledlight.LedLightManager;
import com.tools.ui.widget.FontIconView;

public class KFlashLightShortcut extends AbsShortcut{
	/**
	 * State codes returned by getState. DISABLE means no flash state can be reported, and refresh
	 * then leaves the icon alone.
	 */
	private static final int OFF = 0;
	private static final int ON = 1;
	private static final int DISABLE = -1;
	private LedLightManager manager;
	private KCameraFlashLight mCameraFlashLight;
	Context mContext;
	FontIconView icon;
	
	public KFlashLightShortcut(Context context, final View btn, ViewGroup parent){
		super(context);
		view = btn;
		icon = (FontIconView) view;
		mContext = context;
		// The manager is fetched only when the device reports a flash feature; otherwise it stays
		// null.
		if(isFlashLightWorkEx()){
			manager = LedLightManager.getInstance(mContext);
		}
		btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Even with zero delay, the launch is posted to the Handler, so launchApp runs on
				// a later looper pass rather than inside the click callback.
				delayLaunchApp(0);
			}
		});
		
		
        init(parent);
        mCameraFlashLight = new KCameraFlashLight(this);
	}
	
	private void reportLockerToolsOp(int opId, int opResult, int size) {
    }
	
    public static boolean isFlashLightWork() {
        return true;
    }
    
    /**
     * Any exception from the application lookup or the feature query yields false, so a failure is
     * treated the same as having no flash.
     */
    public static boolean isFlashLightWorkEx() {
        boolean ret = false;
        try {
            ret = LedLightManager.getInstance(LockApplication.getInstance().getApplicationContext()).hasFlashLightFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Clears the guard and the pressed look so that the next click can try again.
     */
    final void onError() {
        isOpenning = false;
        view.setPressed(false);
        showHintToast();
    }
	
	void delayLaunchApp(int time){
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				launchApp();
				
			}
		}, time);
	}
	
	@Override
	public Intent getIntent() {
		return null;
	}

	/**
	 * Reads the system screen brightness, falling back to 0 when the setting does not exist.
	 */
	public int getProgress() {
		int ret = 0;
		try {
			ret = Settings.System.getInt(mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}

	/**
	 * When the camera toggler exists, its own flag decides the state, so the result reflects only
	 * toggles made through this object.
	 */
	public int getState() {
		int ret = DISABLE;
		if(mCameraFlashLight != null){
			ret = mCameraFlashLight.isOn() ? ON : OFF;
		}else if(!manager.hasFlashLightFeature()){
			ret = DISABLE;
		} else {
			ret = manager.isOn() ? ON : OFF;
		}
		
		return ret;
	}

	public void init(ViewGroup p) {
		mParent = p;
	}

	/**
	 * Registering a null receiver returns the current sticky battery Intent without subscribing.
	 * For example, level 30 on a scale of 200 gives 15 percent, which is not above 15, so the
	 * result is false.
	 */
	boolean hasEnoughBattery() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = mContext.registerReceiver(null, ifilter);

        int level = 0;
        int scale = 0;
        if(batteryStatus != null){
	        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
        int percent = (level*100)/scale;
        return percent > 15;
	}

	/**
	 * The guard is true from launch until the callback or error path runs, and any clicks in
	 * between are ignored.
	 */
	boolean isOpenning = false;
	@Override
	public void launchApp() {
		if(!isOpenning){
			isOpenning = true;
			view.setPressed(true);
			toggleLight();
		}
	}

	/**
	 * One callback serves both toggle paths. Its argument is the light's new on state, so the icon
	 * becomes 58887 when lit and 58895 when off, the same codes refresh uses.
	 */
	LedLightBase.OpenLightCallback mLightCallback = new LedLightBase.OpenLightCallback() {
        @Override
        public void openedLight(boolean isOpennedSuccess) {
            if (isOpennedSuccess) {
                icon.setCharOrImage(58887);
            } else {
                icon.setCharOrImage(58895);
            }
            isOpenning = false;
            view.setPressed(false);
        }

		@Override
		public void error() {
			onError();
			
		}

    };
	
	public void refresh() {
		final int state = getState();
		if(state != DISABLE){
			int resId = state == ON ? 58887 : 58895;
	    	icon.setCharOrImage(resId);
		}
	}

	@Override
	public void showHintToast() {
	}
	
	public void toggleLight(){
        try {
        	if(mCameraFlashLight == null){
        		manager.toggleLight(mLightCallback);
        	}else{
            	mCameraFlashLight.toggleLight(mLightCallback);
        	}
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drives the torch through the legacy Camera API and keeps the camera open only while the
	 * light is on.
	 */
	static class KCameraFlashLight{
		private Camera mCamera;
		private boolean mIsLight;
		
		final KFlashLightShortcut shortcut;
		
		KCameraFlashLight(KFlashLightShortcut shortcut){
			this.shortcut = shortcut;
			mIsLight = false;
		}
		
		public boolean isOn(){
			return mIsLight;
		};
		
		/**
		 * On success it reports the new on/off flag; on failure it calls error, which ends up in
		 * onError on the shortcut.
		 */
		public void toggleLight(LedLightBase.OpenLightCallback openlightcallback){
			if(toggleLightByCamera()){
				openlightcallback.openedLight(mIsLight);
			}else{
				openlightcallback.error();
			}
		}
		
		/**
		 * Opens the camera lazily. Switching on sets torch mode and keeps the camera. Switching
		 * off sets flash off, then releases and nulls the camera so the next toggle reopens it.
		 * Any exception returns false, and mIsLight keeps whatever value it held before the
		 * failing step.
		 */
		public boolean toggleLightByCamera(){
			boolean flag = true;
			try {
				if (mCamera == null) {
					mCamera = Camera.open();
				}

				if (this.mIsLight) {
					Camera.Parameters parameters = mCamera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(parameters);
					mIsLight = false;
					mCamera.release();
					mCamera = null;
				} else {
					Camera.Parameters parameters = mCamera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(parameters);
					mIsLight = true;
				}
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
			return flag;
		}
		
	}
}
