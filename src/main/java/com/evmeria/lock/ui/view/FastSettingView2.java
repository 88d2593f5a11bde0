/*
 * Builds a vertical quick-settings panel entirely in code: a row of five toggle tiles (wifi,
 * mobile data, brightness, ring mode, volume), a four-column grid of the user's selected launcher
 * apps with a text fallback when none are chosen, and a settings button. The constructor runs
 * initData, refreshApps, buildViews and bindListeners in that order, so icon maps and the empty
 * text exist before the views that use them, and the views exist before listeners are bound. A
 * tile tap goes through onClick to a DeviceSettings call and then advances that tile's icon, while
 * setStatus reads the real device state back into the five state fields, reselects each icon and
 * reloads the app list. The back key, and touches whose point falls outside the rectangle built
 * from this view's position and size, hide the shared FastSettingWindow.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.database.SelectAppDao;
import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.model.RingMode;
import com.evmeria.lock.ui.adapter.IconListAdapter;
import com.evmeria.lock.util.DeviceSettings;
import com.evmeria.lock.util.FastSettingWindow;
import com.evmeria.lock.util.ImageSizes;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.Logger;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class FastSettingView2 extends LinearLayout implements OnClickListener, OnTouchListener{
	Context context = null;
	
	FastSettingListener itemClickListener;
	private ImageView settingButton = null;
	private HjImageView wifiIcon = null;
    /**
     * Keys across the five icon maps never overlap (0-1, 2-3, 4-7, 8-11, 12-15), so each state
     * value below names exactly one drawable in its own map.
     */
    private SparseIntArray wifiIcons = new SparseIntArray();
    /**
     * 0 means wifi on and 1 off, as set by setStatus; the other state fields hold keys from their
     * own maps in the same way.
     */
    private int wifiState = 0;
    private HjImageView phoneNetIcon = null;
    private SparseIntArray phoneNetIcons = new SparseIntArray();
    private int phoneNetState = 0;
    private HjImageView lightIcon = null;
    private SparseIntArray lightIcons = new SparseIntArray();
    private int lightState = 0;
    private HjImageView ringModeIcon = null;
    private SparseIntArray ringModeIcons = new SparseIntArray();
    private int ringModeState = 0;
    private HjImageView soundIcon = null;
    private SparseIntArray soundIcons = new SparseIntArray();
    private int soundState = 0;
    private GridView appGrid=null;
    private TextView emptyView = null;
    private LinearLayout shortcutLayout = null;
    private IconListAdapter adapter = null;
	/**
	 * The adapter is built on this very list, so refreshApps clears and refills it in place
	 * instead of replacing it.
	 */
	final ArrayList selectedApps=new ArrayList();
	
	private String emptyText = null;
	private int padding = 0;
	
	/**
	 * Cache of launcher apps, reloaded by refreshApps at most once per ten minutes unless no app
	 * is currently selected.
	 */
	private ArrayList allApps = new ArrayList();
	private long lastLoadTime = 0 ; 
	
	public FastSettingView2(Context context) {
		super(context);
		this.context = context;
		/****************
		 * 1. initData
		 * 2. refresh the selectedApps
		 * 3. buildViews
		 * 4. bindListeners
		 ***/
		adapter = new IconListAdapter(this.context,selectedApps);
		// initData must run first because buildViews reads padding, emptyText and the icon maps it
		// fills.
		initData();
		refreshApps();
		buildViews();
		bindListeners();
	}

	/**
	 * Each tile is one sixth of the screen width with a 4:5 height, e.g. 1080 px wide gives 180 x
	 * 144, and weight 1 spreads the five tiles evenly across the row. The click listener goes on
	 * the RelativeLayout, whose id tells onClick which setting to change; the icon inside always
	 * gets R.id.img_icon so onClick can find it.
	 */
	private void addStateItem(HjImageView iv, int id, SparseIntArray icons, int defaultId) {
		if(iv == null){
			return;
		}
		RelativeLayout layout = new RelativeLayout(context);
		layout.setId(id);
		layout.setBackgroundColor(context.getResources().getColor(R.color.fast_setting_item_bg));
		int width = ImageSizes.getScreenSize().width / 6;
		int height = width * 4 / 5;
		LinearLayout.LayoutParams blParam = new LinearLayout.LayoutParams(width, height);
		blParam.gravity = Gravity.CENTER_VERTICAL;
		blParam.weight = 1.0f;
		blParam.leftMargin = 2;
		blParam.rightMargin = 2;
		layout.setLayoutParams(blParam);
		iv.setResource(icons);
		iv.setId(R.id.img_icon);
		iv.selectBackground(defaultId);
		RelativeLayout.LayoutParams irParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		irParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv.setLayoutParams(irParam);
		layout.setOnClickListener(this);
		layout.addView(iv);
		shortcutLayout.addView(layout);
	}
	
	private void initData(){
		context.getResources();
    	wifiIcons.put(0, R.drawable.wifion);
    	wifiIcons.put(1, R.drawable.wifioff);
    	phoneNetIcons.put(2, R.drawable.gprs_on);
    	phoneNetIcons.put(3, R.drawable.gprs_off);
    	lightIcons.put(4, R.drawable.bright_atuo);
    	lightIcons.put(5, R.drawable.bright_low);
    	lightIcons.put(6, R.drawable.bright_mid);
    	lightIcons.put(7, R.drawable.bright_high);
    	ringModeIcons.put(8, R.drawable.ring_vib);
    	// SparseIntArray keeps its keys sorted, so despite the insertion order the map holds 8
    	// vibrate, 9 ring, 10 ring with vibrate, 11 silent.
    	ringModeIcons.put(11, R.drawable.ring_silent);
    	ringModeIcons.put(9, R.drawable.ring_call);
    	ringModeIcons.put(10, R.drawable.ring_call_vib);
    	soundIcons.put(12, R.drawable.music_v_zero);
    	soundIcons.put(13, R.drawable.music_v_low);
    	soundIcons.put(14, R.drawable.music_v_mid);
    	soundIcons.put(15, R.drawable.music_v_high);
    	
    	padding = Tools.dpToPx(8);
    	
    	StringLoader loader  = StringLoader.getInstance(context);
    	// Shown by emptyView whenever the grid has no selected apps.
    	emptyText = loader.getString("lab_not_set_fast_app");    	
    }
	private void refreshApps(){
		SelectAppDao selectAppDao=new SelectAppDao(context);
		ArrayList selectAppList = selectAppDao.getSelectApps();
		// On the first call lastLoadTime is 0 and the list is empty, so the launcher apps are
		// always loaded; later calls reuse the cache until 600000 ms (10 minutes) have passed.
		if(selectedApps==null || selectedApps.size()==0 || System.currentTimeMillis()-lastLoadTime>=10*60*1000){
			allApps = Tools.getLauncherApps(context, -1, true);
			lastLoadTime = System.currentTimeMillis();
		}
		selectedApps.clear();
		int size = allApps.size();
		for(int i = 0; i < size; i++){
			// Stops scanning once as many apps have been found as there are saved package names;
			// the grid order follows allApps, not the saved order.
			if(selectAppList.size()<=selectedApps.size()){
				break;
			}
			AppInfo appinfo = (AppInfo) allApps.get(i);
			if(selectAppList.contains(appinfo.packageName)){
				selectedApps.add(appinfo);
				appinfo.isSystem = true ;
			}
		}
		if(appGrid!=null){
			// Detaching the adapter when nothing is selected lets the grid show its empty view;
			// the adapter is attached again once apps return, otherwise the existing adapter is
			// just told the list changed.
			if(selectedApps.size()==0){
				appGrid.setAdapter(null);
			}else if(appGrid.getAdapter() == null){
				appGrid.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}
	private void buildViews(){
		Logger.logDebugWithTag("debug", "init()");
		setOrientation(LinearLayout.VERTICAL);
		
		//the top part view
		LinearLayout topViewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams topViewLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topViewLayout.setBackgroundResource(R.drawable.fast_setting_top);
		topViewLayout.setLayoutParams(topViewLayoutParam);
		//the bottom part view
		LinearLayout bottomViewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams bottomViewLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomViewLayout.setBackgroundResource(R.drawable.fast_setting_bottom);
		bottomViewLayout.setLayoutParams(bottomViewLayoutParam);
		//the center part view
		LinearLayout centerViewLayout = new LinearLayout(context);
		centerViewLayout.setBackgroundColor(Color.TRANSPARENT);
		centerViewLayout.setBackgroundResource(R.drawable.fast_setting_center);
		centerViewLayout.setOrientation(LinearLayout.VERTICAL);
		centerViewLayout.setPadding(padding, padding, padding, padding);
		LinearLayout.LayoutParams centerViewLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		centerViewLayout.setLayoutParams(centerViewLayoutParam);
		//the setting Button
		settingButton = new ImageView(context);
		settingButton.setId(R.id.id_fast_setting_set);
		settingButton.setBackgroundResource(R.drawable.fast_change);
		LinearLayout.LayoutParams settingButtonParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		settingButtonParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		int sp = Tools.dpToPx(8);
		settingButtonParam.rightMargin = sp;
		settingButton.setPadding(sp, sp, sp, sp);
		settingButton.setLayoutParams(settingButtonParam);
		
		//the grid View
		appGrid = new GridView(context);
		// This local padding (16 dp) shadows the 8 dp field used for the center container.
		int padding = Tools.dpToPx(16);
		appGrid.setPadding(0, padding, 0, padding);
		appGrid.setVerticalScrollBarEnabled( false);
		appGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		appGrid.setNumColumns( 4);
		appGrid.setCacheColorHint( Color.TRANSPARENT);
		appGrid.setSelector( android.R.color.transparent);
		appGrid.setScrollContainer( false);
		appGrid.setVerticalSpacing(Tools.dpToPx(16));
		appGrid.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams ggLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ggLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		ggLayoutParam.weight = 1;
		appGrid.setLayoutParams(ggLayoutParam);
		appGrid.setAdapter(adapter);
		
		// the emptyview
		emptyView = new TextView(context);
		emptyView.setText(emptyText);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams etLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		etLayoutParam.gravity = Gravity.CENTER;
		etLayoutParam.setMargins(Tools.dpToPx(10), Tools.dpToPx(10),
				Tools.dpToPx(10), Tools.dpToPx(10));
		emptyView.setLayoutParams(etLayoutParam);
		// The grid now shows or hides emptyView itself depending on whether its adapter has items.
		appGrid.setEmptyView(emptyView);
		
		// the shortcut View
		shortcutLayout = new LinearLayout(context);
		LinearLayout.LayoutParams shortcutLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		shortcutLayout.setLayoutParams(shortcutLayoutParam);

		wifiIcon = new HjImageView(context);
		addStateItem(wifiIcon, R.id.id_fast_setting_wifi, wifiIcons, wifiState);
		
		phoneNetIcon = new HjImageView(context);
		addStateItem(phoneNetIcon, R.id.id_fast_setting_phone_net, phoneNetIcons, phoneNetState);
		
		lightIcon = new HjImageView(context);
		addStateItem(lightIcon, R.id.id_fast_setting_light, lightIcons, lightState);
		
		ringModeIcon = new HjImageView(context);
		addStateItem(ringModeIcon, R.id.id_fast_setting_model, ringModeIcons, ringModeState);
		
		soundIcon = new HjImageView(context);
		addStateItem(soundIcon, R.id.id_fast_setting_sound, soundIcons, soundState);

		// Child order sets the on-screen order: tile row, empty text, app grid, then the settings
		// button aligned right.
		centerViewLayout.addView(shortcutLayout);
		centerViewLayout.addView(emptyView);
		centerViewLayout.addView(appGrid);
		centerViewLayout.addView(settingButton);
		addView(topViewLayout);
		addView(centerViewLayout);
		addView(bottomViewLayout);
	}
	
	private void bindListeners(){
			appGrid.setOnItemClickListener(new FastSettingItemClickListener(this));
			settingButton.setOnClickListener(this);
			setOnTouchListener(this);
	}
	
	private void toggleWifi () {
		DeviceSettings.toggleWifi(this.context);
	}
	
	private void toggleMobileData () {
		DeviceSettings.toggleMobileData(context);
	}
	
	/**
	 * 亮度调节
	 */
    private void cycleBrightness () {
    	// Auto mode is read only to decide the step after full brightness.
    	boolean autoAdjustBrightness = DeviceSettings.isAutoBrightnessEnabled(context.getContentResolver());
    	int currentBrightness = DeviceSettings.getScreenBrightness(context);
    	Logger.logDebugWithTag("debug", "isAutoAdjustBrightness : " + autoAdjustBrightness + " and currentBrightness : " + currentBrightness);
    	int newBrightness = 255;
    	
		// Steps through 85, 170, 255 and then automatic; e.g. 100 becomes 170, and 255 becomes -1
		// if auto is off or 85 if it is already on.
		if (currentBrightness < 85) {
			newBrightness = 85;
		} else if (currentBrightness < 170) {
			newBrightness = 170;
		} else if (currentBrightness < 255) {
			newBrightness = 255;
		} else if(!autoAdjustBrightness) {
			// -1 switches to automatic brightness
			newBrightness = -1;
		} else {
			newBrightness = 85;
		}
		DeviceSettings.setScreenBrightness(context, newBrightness);
	}
	
    private void cycleRingMode() {
    	RingMode currentMode = DeviceSettings.getRingModeOf(context);
		RingMode newMode = RingMode.next(currentMode);
		DeviceSettings.setRingMode(context, newMode);
	}
    
    private void cycleVolume () {
    	int maxVolume = DeviceSettings.getMaxVolume(context);
    	int currentVolume = DeviceSettings.getVolume(context);
    	
    	// With a maximum of 15 the third is 5, so volume 3 goes to 5, 7 to 10, 12 to 15 and 15
    	// wraps to 0. With a maximum under 3 the third is 0, e.g. maximum 2 and volume 0 jumps
    	// straight to 2.
    	int oneThird = maxVolume / 3;
    	
		int newVolume = 0;
    	if (currentVolume < oneThird) {
    		newVolume = oneThird * 1;
		} else if (currentVolume < oneThird * 2) {
			newVolume = oneThird * 2;
		} else if (currentVolume < maxVolume) {
			newVolume = maxVolume;
		} else {
			newVolume = 0;
		}
    	
		DeviceSettings.setVolume(context, newVolume);
    }
    
    private void openAppSettings() {
    	// open app_settings
		Intent intentApp = new Intent("app_set_activity");
		intentApp.setPackage(context.getPackageName());
		intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With a listener, the listener decides whether to take the intent and the window is
		// hidden only when it returns true; without one, the window is hidden and the activity
		// started here.
		if(itemClickListener!=null){
			if(itemClickListener.shouldHandleIntent(intentApp)){
				FastSettingWindow.getInstance(context).hide();
			}
		}else{
			FastSettingWindow.getInstance(context).hide();
			context.startActivity(intentApp);
		}
    }
    
    public void scrollToTop() {
    	if (appGrid != null) {
    		appGrid.smoothScrollToPosition(0);
    	}
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_BACK:
			// Hides only on the key-down half so one press hides once; the event still goes on to
			// super either way.
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				FastSettingWindow.getInstance(context).hide();
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onClick(View v) {
		// The settings button has no child with R.id.img_icon, so only the five tiles get their
		// icon advanced below.
		int id = v.getId();
		if (id == R.id.id_fast_setting_wifi) {
			this.toggleWifi();
		} else if (id == R.id.id_fast_setting_phone_net) {
			this.toggleMobileData();
		} else if (id == R.id.id_fast_setting_light) {
			this.cycleBrightness();
		} else if (id == R.id.id_fast_setting_model) {
			this.cycleRingMode();
		} else if (id == R.id.id_fast_setting_sound) {
			this.cycleVolume();
		} else if(id == R.id.id_fast_setting_set){
			this.openAppSettings();
		}
		// Advancing the icon is a local guess at the new state; setStatus later reselects it from
		// the real device values.
		View view2 = v.findViewById(R.id.img_icon);
		if(view2 instanceof HjImageView){
			((HjImageView) view2).nextBackground();
		}
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x, y;
		boolean isOutSide = false;
		int left = view.getLeft();
		int top = view.getTop();
		int width = view.getWidth();
		int height = view.getHeight();
		x = (int) event.getX();
		y = (int) event.getY();
		// The event is consumed only when the point is outside the rectangle and the window is
		// hidden; touches inside return false and are handled normally.
		if (!(new Rect(left, top, width + left, height + top)).contains(x, y)) {
			FastSettingWindow.getInstance(context).hide();
			isOutSide = true;
		}
		return isOutSide;
	}
	public void setOnFastSettingViewItemClickListener(FastSettingListener itemClickListener){
		this.itemClickListener = itemClickListener;
		// App taps in the grid report to the same listener as the settings button.
		adapter.setClickListener(itemClickListener);
	}
	public void setStatus(){
		wifiState = DeviceSettings.isWifiEnabled2(context) ? 0 : 1;
		phoneNetState = DeviceSettings.isMobileDataEnabled(context) ? 2 : 3;
		
    	if (DeviceSettings.isAutoBrightnessEnabled(context.getContentResolver())) {
        	lightState = 4;
    	} else {
	        int b = DeviceSettings.getScreenBrightness(context);
	        // Manual brightness maps up to 85 to key 5, up to 170 to key 6 and anything higher to
	        // key 7, so 85 itself shows the low icon.
	        if (b <= 85) {
	        	lightState = 5;
	        } else if (b <= 170) {
	        	lightState = 6;
	        } else {
	        	lightState = 7;
	        }
    	}
    	
    	RingMode ringMode = DeviceSettings.getRingModeOf(context);
    	// A ring mode not among these four cases leaves ringModeState at its previous value.
    	switch (ringMode) {
    		case MODEL_VIB: ringModeState = 8; break;
    		case MODEL_SLIENT: ringModeState = 11; break;
    		case MODEL_RING: ringModeState = 9; break;
    		case MODEL_VIB_RING: ringModeState = 10; break;
		}
    	
    	int currentVolume = DeviceSettings.getVolume(context);
    	int oneThird = DeviceSettings.getMaxVolume(context) / 3;
    	// With a maximum of 15 the third is 5: volume 0 gives key 12, 1-5 gives 13, 6-10 gives 14
    	// and 11-15 gives 15.
    	if (currentVolume == 0) {
    		soundState = 12;
		} else if (currentVolume <= oneThird) {
			soundState = 13;
    	} else if (currentVolume <= oneThird * 2) {
    		soundState = 14;
		} else {
			soundState = 15;
    	}
    	
    	
		// The null checks cover calls made before buildViews has created the icons.
		if (wifiIcon != null) {
			wifiIcon.selectBackground(wifiState);
		}
		if (phoneNetIcon != null) {
			phoneNetIcon.selectBackground(phoneNetState);
		}
		if (lightIcon != null) {
			lightIcon.selectBackground(lightState);
		}
		if (ringModeIcon != null) {
			ringModeIcon.selectBackground(ringModeState);
		}
		if (soundIcon != null) {
			soundIcon.selectBackground(soundState);
		}
		
		// Reloading here keeps the app grid in step with selections changed while the panel was
		// hidden.
		refreshApps();
	}
}
