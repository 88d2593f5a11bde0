/*
 * Builds and runs the toolbox panel inside a parent view group. It inflates the layout once, wires
 * the brightness seek bar, the memory-clean circle, the ad banner and the flashlight and
 * calculator shortcuts, then creates one controller per system toggle and a ToolModel per toggle
 * button. openBox and closeBox track mIsOpened, so repeated calls do nothing. Opening refreshes
 * every model, the flashlight icon and the seek bar from current system state, then reloads the
 * ad. Controllers must be created before initToolModel, and the seek bar listener relies on
 * mBrightnessController and mBrightness, which exist by the time a user can drag.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fc.lock.screen.os.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tools.func.process.MemoryCleaner;
import com.tools.ui.widget.CircleView;
import com.tools.ui.widget.FontIconView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolboxController {
	private ToolBoxLayout mRootView;
	private AdView mAdView;
	SeekBar mBrightnessSeekBar;
	CircleView mCleanCircle;
	AbsController mAutoBrightnessController;
	ToolModel mBrightness;
	private AbsController mRotateController;
	private KFlashLightShortcut mFlashlightSc;
	private AbsController mVibratorController;
	private AbsController mDataController;
	private AbsController mWirelessController;
	private BrightnessController mBrightnessController;
	private AbsController mBluetoothController;
    private Context mContext;
    private Object mLock = new Object();
    /**
     * Iterated under mLock in refresh.
     */
    private List mToolModels = new ArrayList<ToolModel>();
    private boolean mIsOpened;
    private ViewGroup mParent;
	
    public ToolboxController(ViewGroup parent){
        mContext = parent.getContext();
        mParent = parent;
        mIsOpened = false;
		init();
    }
    
    private void init(){
    	if(mRootView == null){
    		try {
	    		// Inflated without attaching so the parent's layout params apply, then added
	    		// explicitly.
	    		mRootView = (ToolBoxLayout)LayoutInflater.from(mContext).inflate(R.layout.cover_toolbox_layout, mParent, false);
	    		mParent.addView(mRootView);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		initBrightnessButtons();
    		initButtons();
    	}
    }

	private void initBrightnessButtons() {
		mBrightnessSeekBar = (SeekBar) mRootView
				.findViewById(R.id.brightness_seekbar);
		// The 0 to 255 range matches the system screen brightness scale, so the progress value is
		// written through unchanged.
		mBrightnessSeekBar.setMax(255);
		mBrightnessSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// fromUser skips changes made by setProgress in refresh, so refreshing
						// never writes brightness back. After a drag, mBrightness is redrawn
						// because auto mode has been switched off.
						if (fromUser) {
							// The seek bar value is the brightness; setting it turns auto mode off.
							mBrightnessController.setState(mBrightnessSeekBar
									.getProgress());
							mBrightness.refresh();
						}

					}
				});
		FontIconView lowBrightnessIcon = (FontIconView) mRootView.findViewById(R.id.brightness_low);
		if(lowBrightnessIcon != null){
			lowBrightnessIcon.setCharOrImage(58889);
		}
		
		FontIconView highBrightnessIcon = (FontIconView) mRootView.findViewById(R.id.brightness_high);
		if(highBrightnessIcon != null){
			highBrightnessIcon.setCharOrImage(58888);
		};
		
		// The current memory usage percentage is the clean circle's starting progress.
		int progress = MemoryCleaner.getInstance(mContext).getMemUsageInPercentage();
		mCleanCircle = (CircleView)mRootView.findViewById(R.id.clear_tool_btn);
		mCleanCircle.setCurrentProgress(progress);
		mCleanCircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCleanCircle.startCleanAnimation();
			}
		});
		// The ad view is optional. It is loaded here and again on every openBox.
		mAdView = (AdView)mRootView.findViewById(R.id.adView_bottom);
		if(mAdView != null){
	        AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}

	private void initButtons() {
		mFlashlightSc = new KFlashLightShortcut(mContext,
				mRootView.findViewById(R.id.flashlight_btn), mParent);
		// The calculator shortcut is not stored; its constructor wires its own button listener.
		new KCalculatorShortcut(mContext,
				mRootView.findViewById(R.id.calculator_btn), mParent);
		initController();
		initToolModel();
	}

	private void initController() {
		mWirelessController = new WirelessController(mParent, mContext);
		// The listener passed in has an empty callback, so brightness changes reported through it
		// have no effect here.
		mAutoBrightnessController = new AutoBrightnessController(mParent,mContext ,getListener());
		mDataController = new DataController(mParent, mContext);
		mVibratorController = new VibratorController(mParent, mContext);
		mBrightnessController = new BrightnessController(mParent, mContext);
		// The Bluetooth controller receives its button view as well.
		mBluetoothController = new BluetoothController(mParent, mContext,mRootView.findViewById(R.id.bluetooth_btn));
		mRotateController = new RotateController(mParent, mContext);
	}
    
    private void initToolModel(){
        ToolModel wireLessToolModel = new ToolModel(mRootView.findViewById(R.id.wifi_btn), mWirelessController);
        ToolModel dataToolModel = new ToolModel(mRootView.findViewById(R.id.data_btn), mDataController);
        ToolModel bluetoothToolModel = new ToolModel(mRootView.findViewById(R.id.bluetooth_btn),mBluetoothController);
        mBrightness = new ToolModel(mRootView.findViewById(R.id.auto_brightness_btn), mAutoBrightnessController);
        ToolModel ViratorToolModel = new ToolModel(mRootView.findViewById(R.id.mute_btn), mVibratorController);
        ToolModel rotateToolModel = new ToolModel(mRootView.findViewById(R.id.toolbox_rotation), mRotateController); 
 
        mToolModels.add(wireLessToolModel);
        mToolModels.add(dataToolModel);
        mToolModels.add(bluetoothToolModel);
        mToolModels.add(mBrightness);
        mToolModels.add(ViratorToolModel);
        mToolModels.add(rotateToolModel);
    }

    private KBrightnessChange getListener() {
		return new KBrightnessChange() {
			
			@Override
			public void onProgressChanged() {
			}
		};
	}

    public void closeBox() {
    	if(mIsOpened){
    		mRootView.closeBox();
    		mIsOpened = false;
    	}
    }
    
	/**
	 * refresh runs after opening so that icons show changes made elsewhere while the panel was
	 * closed.
	 */
	public void openBox() {
    	if(!mIsOpened){
			mRootView.openBox();
			mIsOpened = true;
			refresh();
			if (mAdView != null) {
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
    	}

	}

public void refresh() {
	synchronized (mLock) {
		for (Iterator<ToolModel> iterator = mToolModels.iterator(); iterator
				.hasNext();) {
			ToolModel model = iterator.next();
			model.refresh();

		}
	}
	if(mFlashlightSc != null){
		mFlashlightSc.refresh();
	}
	// The seek bar follows the brightness controller's progress. This is set in code, so the
	// listener ignores it.
	mBrightnessSeekBar.setProgress(mBrightnessController.getProgress());
}
    
	/**
	 * Snaps the panel back to rest without touching mIsOpened, so openBox stays a no-op until
	 * closeBox runs.
	 */
	public void reset(){
		synchronized (mLock) {
			if(mRootView != null){
				float y = mRootView.getTranslationY();
				if(y != 0){
					mRootView.setTranslationY(0);
				}
			}
		}
    }
    /**
     * INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
     */
    public void setVisible(boolean visible) {
        if (mRootView != null) {
        	mRootView.setVisibility(visible ? View.VISIBLE:View.INVISIBLE);
        }
    }
}
