/*
 * Builds and drives the lock app's settings screen. onCreate runs loadSettings, loadLabels,
 * initViews, applyTitles and bindListeners in that order: the rows are built from the loaded label
 * strings, and the headings are written into views that initViews found, so moving a step earlier
 * breaks it with nulls. Each row click lands in onClick, which picks an action by view id and then
 * records one analytics event with the row's name. Results of started activities come back through
 * onActivityResult by request code. Small package classes keep a back-reference and read
 * appContext, channelItem and currentSelectLabel or call refreshSpriteLock, so those members stay
 * package-visible.
 */
package com.evmeria.lock;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.model.ChannelEntry;
import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.model.VersionInfo;
import com.evmeria.lock.stats.UserEventLog;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.ui.AboutActivity;
import com.evmeria.lock.ui.BaseActivity;
import com.evmeria.lock.ui.SetAdvancedActivity;
import com.evmeria.lock.ui.SetQuickAppActivity;
import com.evmeria.lock.ui.SetSecretActivity;
import com.evmeria.lock.ui.SetSoundActivity;
import com.evmeria.lock.ui.WeatherSettingActivity;
import com.evmeria.lock.ui.dialog.SingleChoiceDialog;
import com.evmeria.lock.ui.widget.DoubleLineItem;
import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.user.ui.UserInfoActivity;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this activity at the start of onCreate and null before that; most launches, toasts
	 * and row views use it, and the helper listeners read it from outside.
	 */
	Context appContext = null;
	
	private TextView titleView;//大标题
	@Deprecated
	private TextView functionSettingView;//功能设置
	private TextView suggestionTitleView;//建议与反馈

	private TextView lockSwitchTitleView;
	@Deprecated
	private TextView personalGroupView;
	@Deprecated
	private TextView supportGroupView;
	@Deprecated
	private TextView commonGroupTitle;
	
	/**
	 * Group containers looked up in initViews; rows appear in each group in the order they are
	 * added there.
	 */
	private LinearLayout lockSwitchGroup;
	private LinearLayout commonContent = null;
	private LinearLayout personalInfoLayout = null;//用户个人信息
	private LinearLayout functionSettingLayout = null;//个性设置
	private LinearLayout supportUsLayout = null;//支持我们

	@Deprecated
	private LinearLayout suggestionLayout = null;
	@Deprecated
	private LinearLayout lockSwitchLayout = null;
	
	private DoubleLineItem userInfoItem = null;
	private DoubleLineItem placeholderItem = null;
	private SwitchItemView spriteLockSwitch = null;
	@Deprecated
	private SwitchItemView lockMenuSwitch = null;
	@Deprecated
	private DoubleLineItem musicPlayerItem = null;
	private DoubleLineItem secretItem = null;
	@Deprecated
	private DoubleLineItem quickAppItem = null;
	private DoubleLineItem vibMicItem = null;
	private DoubleLineItem advanceItem = null;

	@Deprecated
	private DoubleLineItem appWidgetItem = null;
	@Deprecated
	DoubleLineItem channelItem = null;
	private DoubleLineItem attentionItem = null;
	private DoubleLineItem closeSysLockerItem = null;
	private DoubleLineItem goodCommentItem = null;
	private DoubleLineItem plugInItem = null;
	private DoubleLineItem feedbackItem = null;
	private DoubleLineItem checkVersionItem = null;
	private DoubleLineItem aboutItem = null;
	private DoubleLineItem recommendItem = null;
	private DoubleLineItem homeKeyItem = null;
	private DoubleLineItem weatherSettingItem = null;

	/**
	 * Mirrors LockSettings.isLockEnabled: read in loadSettings, re-read in refreshSpriteLock, and
	 * used as the switch's start state when initViews builds it.
	 */
	private boolean spriteLockEnabled = true;
	/**
	 * Whether this app is the default home; loadSettings sets it and refreshHomeKeyItem re-checks
	 * it to choose the home-key row title.
	 */
	private boolean isDefaultLauncher = false;
	private String versionName = null;

	private String mainTitleText = null;//大标题
	private String functionSettingTitle = null;//功能设置
	private String suggestionTitle = null;//建议与反馈
	private String lockSwitchTitle = null;
	private String personalInfoTitle = null;//用户个人信息
	private String supportUsTitle = null;//支持我们
	private String commonTitle = null;
	private String plugInLabel = null;
	private String aboutLabel = null;
	private String homeKeyLockLabel = null;
	private String setDefaultDesktopLabel = null;	
	private String feedTagsLabel = null;
	private String weatherTitleLabel = null;
	private String weatherInfoLabel = null;
	private String notifyLabel = null;
	
	/**
	 * 功能设置
	 */
	private String currentVersionLabel = null;
	private String musicPlayerLabel = null;
	private String choiceMusicPlayerLabel = null;
	private String secretLabel = null;
	private String secretLockLabel = null;
	private String fastAppEnterLabel = null;
	private String fastAppEnterNotice = null;
	private String vibLockLabel = null;
	private String soundVibNotice = null;
	private String advanceSetLabel = null;
	private String advanceSetNotice = null;
	private String goodCommentLabel = null;
	private String shareLabel = null;
	private String attentionLabel = null;
	private String checkVersionLabel = null;
	private String questionLabel = null;
	private String spriteLockLabel = null;
	private String feedbackLabel = null;
	private String clearWidgetLabel = null;

	private String channelTitleLabel = null;
	private String channelSubtitleLabel = null;
	/**
	 * Format pattern taking one argument, the selected name; package-visible because
	 * ChannelPickListener formats the channel subtitle with it.
	 */
	String currentSelectLabel = null;
	
	private String userInfoLabel = null;
	private String userInfoNotice = null;
	private String closeSysLockerLabel = null;
	private String closeSysLockerNotice = null;
	private String openLockMenuLabel = null;
	
	
	NotificationManager notificationManager = null;
	Notification notification = null;
	
	VersionInfo settingsHolder = new VersionInfo();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else because loadSettings and initViews pass appContext onward.
		appContext = this;
		
		
		// The layout must be set before initViews, since findViewById finds nothing until then.
		this.setContentView(R.layout.main_setting_screen);

		// Labels are loaded before initViews passes them to the row constructors, and applyTitles
		// writes into views that initViews looked up.
		loadSettings();
		loadLabels();
		initViews();
		applyTitles();
		bindListeners();
		
		
		// Defaults to 0 when the intent has no extras or no enter_channel key; for example, an
		// intent with enter_channel 3 records the pair (4, 3).
		int channelId = 0;
		Bundle bundle = getIntent().getExtras();
		if(null != bundle && bundle.containsKey("enter_channel")){
			channelId = bundle.getInt("enter_channel");
		}
		UserEventLog.getInstance().record(AnalyticsEvent.forPair(4,channelId));
		
	}


	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}


	/**
	 * Request code 2 routes the return to refreshHomeKeyItem in onActivityResult. The action is
	 * limited to this package, and any exception, such as no activity handling it, is only
	 * printed.
	 */
	private void openHomeSettings(){
		try{
			Intent intent = new Intent("com.ralvavex.screen.homelock.HOME_SETTING");
			intent.setPackage(getPackageName());
			startActivityForResult(intent, 2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void openAbout(){
		startActivity(new Intent(appContext, AboutActivity.class));
	}
	
	private void openTagChoice(){
		// Passes 1 to LockBiz.showTipDialog; the dialog itself is built there.
		LockBiz.showTipDialog(this, 1);
	}
	
	private void refreshHomeKeyItem(){
		isDefaultLauncher = Tools.isDefaultHome(appContext);
		// The title is setDefaultDesktopLabel when this app is the default home and
		// homeKeyLockLabel otherwise.
		homeKeyItem.setTitle(isDefaultLauncher?setDefaultDesktopLabel:homeKeyLockLabel);
	}
	
	/**
	 * Channel ids are 1-based: entry n stores id n + 1, and the entry whose id equals the saved
	 * id is preselected. With an empty or missing array no dialog is shown.
	 */
	private void showChannelDialog(){
		String[] channelNames = stringManager.getStringArray2(R.array.channel_names);
		ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
		if(null != channelNames && channelNames.length > 0){
			int selectChannelId = LockPrefs.getSelectChannelId();
			int channelCount = channelNames.length;
			// For example, three names give ids 1, 2 and 3; a saved id of 2 preselects the second
			// row, while 0 or any id above the count preselects none.
			for(int n = 0;n < channelCount;n ++){
				ChannelEntry configHolder = new ChannelEntry();
				configHolder.setId(n + 1);
				configHolder.setLabel(channelNames[n]);
				
				ListEntry entry = new ListEntry();
				entry.title = channelNames[n];
				entry.data = configHolder;
				entry.selected = (n + 1) == selectChannelId;
				entries.add(entry);
			}
		
			SingleChoiceDialog dialog = new SingleChoiceDialog(appContext, channelTitleLabel, entries);
			// ChannelPickListener persists the picked id and label, updates channelItem's subtitle
			// and dismisses the dialog.
			dialog.setCallback(new ChannelPickListener(this));
			dialog.show();
		}
	}
	
	private void openPlugIn(){
	}
	
	private void checkVersion(){
		IBinder windowToken = getWindow().getDecorView().getWindowToken(); 
		// Stops when the window is not attached or its token's binder is dead, because the dialogs
		// below need a live window.
		if(null == windowToken || !windowToken.isBinderAlive()){return;}
		if (!ApkInstaller.isNetworkAvailable(appContext)){
			// Offline, the user gets a two-button dialog, and NetworkSettingsDialogListener opens
			// network settings only for choice 1.
			DialogUtils.showOptionDialog(this,getLocalizedString("lab_no_net_find"),getLocalizedString("cancel"), getLocalizedString("lab_set_net"), new NetworkSettingsDialogListener(this));			
		}else {
				DialogUtils.showLoading(appContext, 1);
				// Online, a loading indicator shows and message 100 is posted; UpdateCheckHandler
				// turns it into UpdateManager.checkUpdate on a later pass of the main loop.
				messageHandler.sendEmptyMessage(100);			
		}
	}	

	
	/**
	 * Adds the row and registers this activity for its clicks; rows that initViews adds with a
	 * plain addView get their listener in bindListeners instead.
	 */
	private void addItemTo(final DoubleLineItem item,ViewGroup container){
		container.addView(item.getView());
		item.setClickListener(this);
	}
	
	private void loadSettings(){
		// Reads the lock state, default-home status and version name, so appContext must already
		// be set.
		spriteLockEnabled = LockSettings.isLockEnabled();
		isDefaultLauncher = Tools.isDefaultHome(appContext);
		versionName = Tools.getAppVersionName();
	}
	
	/**
	 * Each label is looked up by string key through getLocalizedString; only notifyLabel comes
	 * from a resource id through the plain getString.
	 */
	private void loadLabels(){
		mainTitleText = getLocalizedString("setting_maintitle");
		functionSettingTitle = getLocalizedString("setting_headtitle_functionsetting");
		shareLabel  = getLocalizedString("setting_title_sharefriend");	
		suggestionTitle = getLocalizedString("setting_headtitle_suggestion");
		lockSwitchTitle = getLocalizedString("setting_headtitle_lockswitch");
		personalInfoTitle = getLocalizedString("lab_persion_info");
		supportUsTitle = getLocalizedString("mainsetting_supportus");
		
		feedbackLabel = getLocalizedString("lab_feedback");
		attentionLabel = getLocalizedString("lab_attentation");	
		vibLockLabel = getLocalizedString("lab_vib_lock");
		currentVersionLabel = getLocalizedString("lab_current_version");
		musicPlayerLabel = getLocalizedString("lab_music_player");
		choiceMusicPlayerLabel = getLocalizedString("lab_choice_music_player");	
		secretLabel = getLocalizedString("lab_secret");
		secretLockLabel = getLocalizedString("lab_secret_lock");
		fastAppEnterLabel = getLocalizedString("lab_fast_app_enter");
		fastAppEnterNotice = getLocalizedString("notice_fast_app_enter");
		soundVibNotice = getLocalizedString("notice_sound_vib_set");
		advanceSetLabel = getLocalizedString("lab_advance_set");
		advanceSetNotice = getLocalizedString("notice_advane_set");
		goodCommentLabel = getLocalizedString("lab_goodcomment");	
		checkVersionLabel = getLocalizedString("lab_check_version");
		questionLabel = getLocalizedString("lab_question");
		spriteLockLabel = getLocalizedString("lab_lock");
		clearWidgetLabel = getLocalizedString("lab_clear_app_wigdet");
		
		channelTitleLabel = getLocalizedString("title_select_channel");
		channelSubtitleLabel = getLocalizedString("subtitle_select_channel");
		currentSelectLabel = getLocalizedString("lab_current_select");
		
		userInfoLabel = getLocalizedString("lab_user_info");
		userInfoNotice = getLocalizedString("lab_notice_user_info");
		closeSysLockerLabel = getLocalizedString("lab_close_sys_locker");
		closeSysLockerNotice = getLocalizedString("lab_notice_close_sys_locker");
		
		homeKeyLockLabel = getLocalizedString("title_set_home_key_lock");
		setDefaultDesktopLabel = getLocalizedString("lab_set_default_destop");
		commonTitle = getLocalizedString("lab_common");
		plugInLabel = getLocalizedString("lab_plug_in");
		
		openLockMenuLabel = getLocalizedString("lab_open_lock_menu");
		aboutLabel = getLocalizedString("lab_about");
		feedTagsLabel = getLocalizedString("lab_feed_tags");
		
		weatherTitleLabel = getLocalizedString("lab_title_weather");
		weatherInfoLabel = getLocalizedString("lab_set_weather_info");
		
		notifyLabel = super.getString(R.string.shop_setting_notify);
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.title);
		
		functionSettingView = (TextView)findViewById(R.id.setting_headtitle_functionsetting);
		suggestionTitleView = (TextView)findViewById(R.id.headtitle_suggestion);
		lockSwitchTitleView = (TextView)findViewById(R.id.headtitle_lockswitch);
		personalGroupView = (TextView)findViewById(R.id.group_personal);
		supportGroupView = (TextView)findViewById(R.id.group_support);
		commonGroupTitle = (TextView)findViewById(R.id.group_common);
		
		lockSwitchGroup = (LinearLayout)findViewById(R.id.group_lock_switch);
		commonContent = (LinearLayout)findViewById(R.id.group_common_content);
		personalInfoLayout = (LinearLayout)findViewById(R.id.personal_info);
		functionSettingLayout = (LinearLayout)findViewById(R.id.setting_headtitle_functionsetting_layout);
		supportUsLayout = (LinearLayout)findViewById(R.id.mainsetting_supportus_layout);
		
		suggestionLayout = (LinearLayout)findViewById(R.id.setting_headtitle_suggestion_layout);
		lockSwitchLayout = (LinearLayout)findViewById(R.id.setting_headtitle_lockswitch_layout);
		

		userInfoItem = new DoubleLineItem(appContext, R.id.item_user_info, userInfoLabel, userInfoNotice,true);

		
		String appWidgetName = LockPrefs.getAppWidgetName();
		// A missing or empty saved widget name shows the choose prompt; otherwise, for example, a
		// saved name X gives currentSelectLabel formatted with X.
		String musicPlayerSubtitle = (null == appWidgetName || "".equals(appWidgetName))?choiceMusicPlayerLabel:Tools.formatString(currentSelectLabel, new Object[]{appWidgetName});
		musicPlayerItem = new DoubleLineItem(appContext, R.id.id_set_music_app, musicPlayerLabel,musicPlayerSubtitle,true);
		secretItem = new DoubleLineItem(appContext, R.id.id_set_pwd_secret, R.drawable.ic_pref_security, secretLabel,null,false);
		vibMicItem = new DoubleLineItem(appContext,R.id.id_set_vib_mic, R.drawable.ic_pref_voice_vibrate,vibLockLabel,null,true);
		advanceItem = new DoubleLineItem(appContext,R.id.id_advance, R.drawable.ic_pref_advance,advanceSetLabel,null,false);
		// The switch starts from spriteLockEnabled as read in loadSettings.
		spriteLockSwitch = new SwitchItemView(appContext, R.id.id_sprite_lock, spriteLockLabel,true,spriteLockEnabled);
		closeSysLockerItem = new DoubleLineItem(appContext, R.id.id_close_sys_locker, R.drawable.ic_pref_close_system_lock,closeSysLockerLabel,null,false);
		
		goodCommentItem = new DoubleLineItem(appContext, R.id.id_good_comment, R.drawable.ic_pref_rate,goodCommentLabel,null,true);
		recommendItem = new DoubleLineItem(appContext,R.id.id_recommend,R.drawable.ic_pref_share,shareLabel,null,false);
		checkVersionItem = new DoubleLineItem(appContext, R.id.id_check_version, R.drawable.ic_pref_check_update, checkVersionLabel,null,false);
		feedbackItem = new DoubleLineItem(appContext, R.id.id_feed_back, R.drawable.ic_pref_feedback, feedbackLabel,null,false);
		
		aboutItem = new DoubleLineItem(appContext,R.id.id_about_us, R.drawable.ic_pref_about_us,aboutLabel,null,false);
		
		weatherSettingItem = new DoubleLineItem(appContext,R.id.id_weather_setting, R.drawable.ic_pref_weather, weatherTitleLabel,null,false);
		quickAppItem = new DoubleLineItem(appContext, R.id.id_set_quick_app, fastAppEnterLabel, fastAppEnterNotice, true);
		appWidgetItem = new DoubleLineItem(appContext, R.id.id_app_wigdet, clearWidgetLabel, null, false);
		attentionItem = new DoubleLineItem(appContext, R.id.id_attention, attentionLabel, null, false);

		
		// These four rows and the later rows added with a plain addView rely on bindListeners for
		// their clicks.
		commonContent.addView(secretItem.getView());
		commonContent.addView(vibMicItem.getView());
		commonContent.addView(advanceItem.getView());
		
		commonContent.addView(closeSysLockerItem.getView());
		
		//功能设置
		addItemTo(weatherSettingItem, functionSettingLayout);//天气
		addItemTo(musicPlayerItem, functionSettingLayout);
		addItemTo(appWidgetItem, functionSettingLayout);
		addItemTo(quickAppItem, functionSettingLayout);
		addItemTo(userInfoItem, personalInfoLayout);
		lockSwitchGroup.addView(spriteLockSwitch.getView());
		suggestionLayout.addView(feedbackItem.getView());
		// This tag row keeps no field; its clicks reach onClick through id_choice_tag.
		addItemTo(new DoubleLineItem(appContext, R.id.id_choice_tag, feedTagsLabel, null, false), suggestionLayout);
		
		//支持我们
		supportUsLayout.addView(checkVersionItem.getView());
		supportUsLayout.addView(goodCommentItem.getView());//给好评
		supportUsLayout.addView(recommendItem.getView());//推荐给朋友
		addItemTo(attentionItem, supportUsLayout);
		supportUsLayout.addView(aboutItem.getView());
		
	}
	
	/**
	 * Must run after initViews, because every view it writes was looked up there.
	 */
	private void applyTitles(){
		titleView.setText(mainTitleText);
		functionSettingView.setText(functionSettingTitle);
		suggestionTitleView.setText(suggestionTitle);
		lockSwitchTitleView.setText(lockSwitchTitle);
		personalGroupView.setText(personalInfoTitle);
		supportGroupView.setText(supportUsTitle);
		commonGroupTitle.setText(commonTitle);
	}
	
	/**
	 * Covers each row that initViews added with a plain addView, including the switch; rows added
	 * through addItemTo are already wired.
	 */
	private void bindListeners(){
		secretItem.setClickListener(this);
		vibMicItem.setClickListener(this);
		advanceItem.setClickListener(this);
		   feedbackItem.setClickListener(this);
		   checkVersionItem.setClickListener(this);
		   goodCommentItem.setClickListener(this);
		   recommendItem.setClickListener(this);
		   spriteLockSwitch.setOnClickListener(this);
		   closeSysLockerItem.setClickListener(this);

		   aboutItem.setClickListener(this);
	}
	

	
	/**
	 * A checked switch means locking is on, so the click goes to disableLock, and the listener
	 * re-reads the real state on start. Otherwise the lock is enabled by loading the current theme
	 * and the switch is synced from settings.
	 */
	private void onSpriteLockClicked(){
		if(spriteLockSwitch.isChecked()){
			LockBiz.disableLock(this, 2, new UnlockRefreshListener(this));
		}else{
			LockBiz.enableLock(appContext, 1);
			// The switch is checked at once, then refreshSpriteLock overwrites it from
			// LockSettings, so if enabling did not take effect the switch falls back to unchecked.
			spriteLockSwitch.setChecked(true);
			refreshSpriteLock();
		}
	}
	
	/**
	 * Package-visible so that UnlockRefreshListener can call it when disabling starts; the switch
	 * ends up equal to the stored flag.
	 */
	final void refreshSpriteLock(){
		spriteLockEnabled = LockSettings.isLockEnabled();
		if(spriteLockEnabled){
			spriteLockSwitch.setChecked(true);
		}else{
			spriteLockSwitch.setChecked(false);
		}
	}
	
	
	private void openUserInfo(){
		Intent intent = new Intent(appContext, UserInfoActivity.class);
		Bundle bundle = new Bundle();
		// The extra type 0 is passed on to UserInfoActivity, where its meaning lies.
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}


	private void openMusicPlayer(){
		// The music player row's subtitle is refreshed from the saved widget name in
		// onActivityResult under request code 1.
		ActivityLauncher.startAppWidgetActivity(appContext, false, true,false,1);
	}
			
	private void openSecretSettings(){
		// Started from the activity itself, so no new-task flag is needed; the same holds for the
		// other settings screens below.
		Intent intent = new Intent(appContext, SetSecretActivity.class);
		appContext.startActivity(intent);
		
	}
	
	private void openQuickApp(){

		Intent intent = new Intent(appContext, SetQuickAppActivity.class);
		appContext.startActivity(intent);
	}
	
	private void openSoundSettings(){

		Intent intent = new Intent(appContext, SetSoundActivity.class);
		appContext.startActivity(intent);
	}
	
	private void openAdvancedSettings(){

		Intent intent = new Intent(appContext, SetAdvancedActivity.class);
		appContext.startActivity(intent);
	}
	
	
	private void openWeatherSettings(){
		Intent intent = new Intent(appContext, WeatherSettingActivity.class);
		appContext.startActivity(intent);
	}
	

	
	/**
	 * The saved widget id is cleared first. Success is then judged only by whether it reads back
	 * as 0.
	 */
	private void clearAppWidgets(){	
		LockPrefs.clearAppWidgetName();
		int appWidgetId = LockPrefs.getAppWidgetId();
		if(appWidgetId == 0){
			ToastHelper.getInstance(appContext).show(getLocalizedString("lab_clear_success"));
		}else{
			ToastHelper.getInstance(appContext).show(getLocalizedString("lab_clear_failed"));
		}
	}
	
	private void openFacebook(){
		// Any exception from opening the page is logged, and the click otherwise does nothing.
		try{
			ApkInstaller.openUrl(appContext, "https://page.example/sample-app");
			
		}catch(Exception ex){
			Logger.logException(ex);
	
		}	
	}

	private void rateApp(){
		// With a market app present, the package's market URL is opened, and the web page is
		// opened instead if that throws; without a market app the web page opens directly.
		if(Tools.isGooglePlayInstalled()){
			try{
				String market = Tools.getMarketUrl(getPackageName());
				Tools.openInMarket(appContext, market);
			}catch(Exception ex){
				// This fallback has no guard of its own, so an exception here leaves rateApp and
				// is caught in onClick.
				ApkInstaller.openUrl(appContext, "https://page.example/sample-app");
				Logger.logException(ex);
			}		
		}else{
			ApkInstaller.openUrl(appContext, "https://page.example/sample-app");
		}
	}
	
	private void sendFeedback(){
		try{
			// Subject and body are empty. If composing throws, the web page is tried as a fallback
			// whose own failure is only printed, and the first exception is logged after that.
			ApkInstaller.sendMail(appContext, new String[]{"feedback@mail.example"}, "", "");
		}catch(Exception ex){
			try{
				ApkInstaller.openUrl(appContext, "https://page.example/sample-app");
			}catch(Exception e){
				e.printStackTrace();
			}
			Logger.logException(ex);
		}
		
	}
	
	private void shareApp(){
		String subject = getLocalizedString("lab_share_subject");
		String content = getLocalizedString("lab_share_content");
		// The market URL is appended after three spaces, so the shared text ends with the link to
		// this package.
		content +="   "+Tools.getMarketUrl(appContext.getPackageName());
		
	   ApkInstaller.share(appContext, subject, content, null, shareLabel);
		
	}
	

	private void toggleLockMenu(){
		// Stores the inverse of the switch, then reads the stored value back into the switch.
		boolean previousChecked = lockMenuSwitch.isChecked();
		LockSettings.setLockMenuOpen(!previousChecked);
		lockMenuSwitch.setChecked(LockSettings.isLockMenuOpen());
		Intent intent = new Intent();
		// The broadcast follows the state before the click: if the switch was checked it sends the
		// close action, and if unchecked it sends the open action.
		if(previousChecked){
			intent.setAction("com.ralvavex.lock_menu_close");
		}else{
			intent.setAction("com.ralvavex.lock_menu_open");
		}
		sendBroadcast(intent);
	}
	
	/**
	 * 设置锁定和密码保护
	 */
	private void openPasswordSettings(){
		try {
			// Asks the system settings app for its set-new-password screen; if the screen cannot
			// start, the exception is only printed.
			Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
			intent.setPackage("com.android.settings");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("onActivityResult : " + requestCode);
		// resultCode and data are ignored, so only the request code picks what to refresh; super
		// runs afterward for every code.
		switch(requestCode){
			case 1:{
				try{
					String appName = null;
					appName = LockPrefs.getAppWidgetName();
					// A missing or empty name leaves the current subtitle as it was.
					if (null != appName && !"".equals(appName)) {
						musicPlayerItem.setSubtitle(Tools.formatString(currentSelectLabel, new Object[] {appName}));
					}
				}catch(Exception ex){
					Logger.logException(ex);
				}
				break;
			}
			case 2:{
				// Re-checks the default home after the home settings screen returns, so the row
				// title follows any change made there.
				refreshHomeKeyItem();
				break;
			}
			default:break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onClick(View v) {
		// At most one branch matches; an unmatched id runs no action but still reaches the
		// analytics calls with an empty name.
		int viewId = v.getId();
		
		String itemName = "";
		if (viewId == R.id.item_user_info) {
			openUserInfo();
			itemName = "显示个人信息";
		} else if (viewId == R.id.id_set_music_app) {
		    openMusicPlayer();
			itemName = "设置音乐播放器";
		} else if (viewId == R.id.id_set_pwd_secret) {
			openSecretSettings();
			itemName = "密码与隐私保护";
		} else if (viewId == R.id.id_set_quick_app) {
			openQuickApp();
			itemName = "快速应用入口";
		} else if (viewId == R.id.id_set_vib_mic) {
			openSoundSettings();
			itemName = "音效震动设置";
		}else if(viewId == R.id.id_advance){
			openAdvancedSettings();
			itemName = "高级设置";
		} else if (viewId == R.id.id_app_wigdet) {
			clearAppWidgets();
			itemName = "清除窗口小部件";
		} else if (viewId == R.id.id_attention) {
			openFacebook();
			itemName = "关注我们 ";
		} else if (viewId == R.id.id_check_version) {
			checkVersion();
			itemName = "更新";
		} else if (viewId == R.id.id_feed_back) {
			sendFeedback();
			itemName = "意见反馈";
		} else if (viewId == R.id.id_sprite_lock) {
			onSpriteLockClicked();
			itemName = "设置锁屏精灵开关";
		} else if(viewId == R.id.id_recommend){
			shareApp();
			itemName =  "推荐给朋友";
		} else if(viewId == R.id.id_select_channel){
			showChannelDialog();
			itemName =  "";
		} else if(viewId == R.id.id_good_comment){
			// Caught here because the fallback openUrl inside rateApp can itself throw.
			try{
				rateApp();
			}catch(Exception ex){
				Logger.logException(ex);
			}
			itemName =  "好评";
		} else if(viewId == R.id.id_plug_in){
			openPlugIn();
			itemName =  "设置音乐播放器";
		} else if(viewId == R.id.id_lock_menu){
			toggleLockMenu();
			itemName =  "设置音乐播放器";
		} else if(viewId == R.id.id_close_sys_locker){
			openPasswordSettings();
			itemName =  "";
		} else if(viewId == R.id.id_home_or_destop){
			openHomeSettings();
			itemName =  "设置home键锁定或者默认桌面";
		} else if(viewId == R.id.id_about_us){
			openAbout();
			itemName =  "关于我们";
		} else if(viewId == R.id.id_choice_tag){
			openTagChoice();
			itemName =  "显示选择标签框";
		} else if(viewId == R.id.id_weather_setting){
			openWeatherSettings();
			itemName =  "设置天气";
		}
		
		
		// Both analytics calls run once per click, whichever branch ran.
		Analytics.logEvent(appContext, "锁屏商店", "设置", "点击偏好设置项", itemName, null);
		Analytics.trackEvent(appContext, "锁屏商店", "点击偏好设置项", itemName, null);
	}
	
	long lastClickTime = 0;
	
	/**
	 * Created during construction on the main thread, so this Handler binds to the main Looper and
	 * message 100 is handled on the UI thread.
	 */
	private Handler messageHandler = new UpdateCheckHandler(this);
	
}
