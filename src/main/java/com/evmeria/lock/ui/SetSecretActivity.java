/*
 * Builds the lock password and lock-screen preference screen and writes each tap to stored
 * settings. onCreate reads the stored flags and localized labels first, because bindViews builds
 * every row from them. It then adds the rows to four section layouts, sets the section titles and
 * registers listeners, and both of those steps need the views bound before them. Taps reach
 * onClick, which dispatches by view id: password rows open a figure password dialog or the inline
 * graph password view, depending on which password is already stored; the path row opens a
 * two-choice dialog; other rows flip one stored setting.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.ui.dialog.FigurePwdDialog;
import com.evmeria.lock.ui.dialog.SingleChoiceDialog;
import com.evmeria.lock.ui.view.AvatarGraphPwdView;
import com.evmeria.lock.ui.view.GraphPwdEventListener;
import com.evmeria.lock.ui.widget.DoubleLineItem;
import com.evmeria.lock.ui.widget.OnSelectionListener;
import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

/**
 * Registered as the click listener of every row, so one onClick serves the whole screen; the graph
 * and path rows also hand work to separate listener objects created with this activity.
 */
public class SetSecretActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and passed to every row, dialog and analytics call;
	 * package-private like several fields and methods below, so same-package code can reach them.
	 */
	Context context = null;

	private LinearLayout settingLayout = null;
	private LinearLayout privateLayout = null;
	private LinearLayout emergencyLayout = null;
	private LinearLayout enterLayout = null;

	SwitchItemView digitalPwdItem = null;
	SwitchItemView graphPwdItem = null;
	DoubleLineItem pathItem = null;
	private SwitchItemView showSmsItem = null;
	private SwitchItemView emergencyItem = null;

	private SwitchItemView quickSmsItem = null;
	private SwitchItemView quickTelItem = null;
	private SwitchItemView quickTorchItem = null;
	private SwitchItemView quickAppItem = null;
	private SwitchItemView quickMusicItem = null;
	private SwitchItemView quickCameraItem = null;

	/**
	 * Snapshot of stored state taken once in loadSettings and used as the initial checked state of
	 * each row; a toggle refreshes only the flag of the tapped row.
	 */
	private boolean digitalEnabled = false;
	private boolean graphEnabled = false;
	private boolean showSmsEnabled = false;
	private boolean emergencyEnabled = false;
	private boolean quickSmsEnabled = false;
	private boolean quickTelEnabled = false;
	private boolean quickTorchEnabled = false;
	private boolean quickAppEnabled = false;
	private boolean quickMusicEnabled = false;
	private boolean quickCameraEnabled = false;
	/**
	 * True picks the show-path label for the path row subtitle and preselects the first chooser
	 * entry; false picks the hide-path label and the second entry.
	 */
	boolean showPath = true;

	/**
	 * Inline graph password view from the layout, hidden in bindViews and shown by
	 * showGraphPwdView; while it is visible the back key only hides it.
	 */
	AvatarGraphPwdView graphView = null;

	private String mainTitle;
	private String settingHeadTitle;
	private String privateHeadTitle;
	private String emergencyHeadTitle;
	private String enterHeadTitle;

	private String showPathLabel = null;
	private String hidePathLabel = null;
	private String digitalLabel = null;
	private String graphLabel = null;
	private String graphUnlockPathLabel = null;
	private String showSmsLabel = null;
	private String emergencyLabel = null;
	private String smsLabel = null;
	private String telLabel = null;
	private String torchLabel = null;
	private String fastAppsLabel = null;
	private String musicLabel = null;
	private String cameraLabel = null;

	private TextView mainTitleView;
	private TextView settingTitleView;
	private TextView privateTitleView;
	private TextView emergencyTitleView;
	private TextView fastEnterTitleView;

	String pwdCanceledLabel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.code_setting_screen);

		loadSettings();

		bindViews();

		refreshTitles();

		setListeners();
	}

	/**
	 * One shared view serves both password flows, so each call overwrites the mode and callback
	 * left by the previous call.
	 */
	void showGraphPwdView(GraphPwdEventListener callback) {
		// 2 when the graph password switch is on, otherwise 1
		int mode = 1;
		if (graphPwdItem.isChecked()) {
			mode = 2;
		}
		graphView.setMode(mode);
		graphView.setVisibility(View.VISIBLE);
		graphView.setCallback(callback);
	}

	void showFigurePwdDialog(OnSelectionListener listener) {
		FigurePwdDialog dialog = new FigurePwdDialog(context, listener);
		dialog.show();
	}

	/**
	 * Changes only the visible subtitle; neither showPath nor the stored path setting is touched
	 * here.
	 */
	final void setPathText(String text) {
		pathItem.setSubtitle(text);
	}

	private void refreshTitles() {
		mainTitleView.setText(mainTitle);
		settingTitleView.setText(settingHeadTitle);
		privateTitleView.setText(privateHeadTitle);
		emergencyTitleView.setText(emergencyHeadTitle);
		fastEnterTitleView.setText(enterHeadTitle);
	}

	/**
	 * Must run before bindViews, or the rows would be built with default false flags and null
	 * labels.
	 */
	private void loadSettings() {
		digitalEnabled = LockPrefs.isFigurePasswordSet();
		graphEnabled = LockPrefs.isGraphPasswordSet();

		showSmsEnabled = LockSettings.isShowSms();
		emergencyEnabled = LockSettings.isUnlockWithVolBack();
		quickSmsEnabled = LockSettings.isSmsEnabled();
		quickTelEnabled = LockSettings.isPhoneEnabled();
		quickTorchEnabled = LockSettings.isFlashlightEnabled();
		quickAppEnabled = LockSettings.isFastAppEnabled();
		quickMusicEnabled = LockSettings.isMusicEnabled();
		quickCameraEnabled = LockSettings.isCameraEnabled();

		showPath = LockSettings.isShowPathWhenUnlock();

		mainTitle = getLocalizedString("codesetting_maintitle");
		settingHeadTitle = getLocalizedString("codesetting_headtitle_setting");
		digitalLabel = getLocalizedString("codesetting_title_numpsdtype");
		graphLabel = getLocalizedString("codesetting_title_figpsdtype");
		privateHeadTitle = getLocalizedString("codesetting_headtitle_private");
		emergencyHeadTitle = getLocalizedString("codesetting_headtitle_emeryunlock");
		enterHeadTitle = getLocalizedString("codesetting_headtitle_enter");

		showPathLabel = getLocalizedString("lab_show_path");
		hidePathLabel = getLocalizedString("lab_hide_path");
		graphUnlockPathLabel = getLocalizedString("lab_graph_pwd_unlock_path");
		showSmsLabel = getLocalizedString("lab_show_unread_sms");
		emergencyLabel = getLocalizedString("lab_emergency_unlock");
		smsLabel = getLocalizedString("lab_sms");
		telLabel = getLocalizedString("lab_tel");
		torchLabel = getLocalizedString("lab_torch");
		fastAppsLabel = getLocalizedString("lab_fast_apps");
		musicLabel = getLocalizedString("lab_music");
		cameraLabel = getLocalizedString("lab_camera");

		pwdCanceledLabel = getLocalizedString("lab_pwd_canceled");
	}

	/**
	 * Rows are built in code and appended to their section layouts, so the order of addView calls
	 * is the on-screen order. The fourth SwitchItemView argument is true only for the first row of
	 * each section: digital, show SMS, emergency and quick SMS.
	 */
	private void bindViews() {
		mainTitleView = (TextView) findViewById(R.id.mainsetting_maintitle);
		settingTitleView = (TextView) findViewById(R.id.setting_headtitle_set_pwd);
		privateTitleView = (TextView) findViewById(R.id.codesetting_headtitle_private);
		emergencyTitleView = (TextView) findViewById(R.id.codesetting_headtitle_emeryunlock);
		fastEnterTitleView = (TextView) findViewById(R.id.group_fast_enter);

		settingLayout = (LinearLayout) findViewById(R.id.codesetting_headtitle_setting_layout);
		privateLayout = (LinearLayout) findViewById(R.id.codesetting_headtitle_private_layout);
		emergencyLayout = (LinearLayout) findViewById(R.id.codesetting_headtitle_emeryunlock_layout);
		enterLayout = (LinearLayout) findViewById(R.id.codesetting_headtitle_enter_layout);

		// --- 个人设置 start ---
		digitalPwdItem = new SwitchItemView(context, R.id.id_pwd_digital, digitalLabel, true, digitalEnabled);//数字密码开关

		graphPwdItem = new SwitchItemView(context, R.id.id_pwd_graph, graphLabel, false, graphEnabled);//图形密码开关
		// Example: with showPath false the path row starts with the hide-path label as its
		// subtitle.
		String path = showPath ? showPathLabel : hidePathLabel;
		pathItem = new DoubleLineItem(context, R.id.id_pwd_path, graphUnlockPathLabel, path, false);//图形密码解锁路径
		// The path arrow follows whether a graph password was stored when the screen was created;
		// this class sets it only here.
		pathItem.setArrowEnabled(graphEnabled);

		settingLayout.addView(digitalPwdItem.getView());
		settingLayout.addView(graphPwdItem.getView());
		settingLayout.addView(pathItem.getView());
		// --- 个人设置 end ---

		// --- 个人隐私设置 start ---
		showSmsItem = new SwitchItemView(context, R.id.id_show_sms_content, showSmsLabel, true, showSmsEnabled);//锁定界面显示信息
		privateLayout.addView(showSmsItem.getView());
		// --- 个人隐私设置 end ---

		// --- 紧急解锁 start ---
		emergencyItem = new SwitchItemView(context, R.id.id_emergency_lock, emergencyLabel, true, emergencyEnabled);//音量键解锁
		emergencyLayout.addView(emergencyItem.getView());
		// --- 紧急解锁 end ---

		// --- 快捷入口 start ---
		quickSmsItem = new SwitchItemView(context, R.id.id_quick_sms, smsLabel, true, quickSmsEnabled);//快速短信
		quickTelItem = new SwitchItemView(context, R.id.id_quick_tel, telLabel, false, quickTelEnabled);//快速电话
		quickTorchItem = new SwitchItemView(context, R.id.id_quick_torch, torchLabel, false, quickTorchEnabled);//闪光灯
		quickAppItem = new SwitchItemView(context, R.id.id_quick_app, fastAppsLabel, false, quickAppEnabled);//快速打开应用
		quickMusicItem = new SwitchItemView(context, R.id.id_quick_music, musicLabel, false, quickMusicEnabled);//音乐播放器
		quickCameraItem = new SwitchItemView(context, R.id.id_quick_camera, cameraLabel, false, quickCameraEnabled);//快速拍照

		enterLayout.addView(quickSmsItem.getView());
		enterLayout.addView(quickTelItem.getView());
		enterLayout.addView(quickTorchItem.getView());
		enterLayout.addView(quickAppItem.getView());
		enterLayout.addView(quickMusicItem.getView());
		enterLayout.addView(quickCameraItem.getView());
		// --- 快捷入口 end ---

		graphView = (AvatarGraphPwdView) findViewById(R.id.id_avatar_graph_view);
		// Starts hidden so the settings list shows first; showGraphPwdView makes it visible and
		// onKeyDown hides it again.
		graphView.setVisibility(View.GONE);

	}

	private void setListeners() {
		graphPwdItem.setOnClickListener(this);
		digitalPwdItem.setOnClickListener(this);
		// The path row is a DoubleLineItem, which registers through setClickListener instead of
		// setOnClickListener.
		pathItem.setClickListener(this);

		emergencyItem.setOnClickListener(this);

		showSmsItem.setOnClickListener(this);

		quickSmsItem.setOnClickListener(this);
		quickTelItem.setOnClickListener(this);
		quickTorchItem.setOnClickListener(this);
		quickAppItem.setOnClickListener(this);
		quickMusicItem.setOnClickListener(this);
		quickCameraItem.setOnClickListener(this);

		// The graph row gets a second listener through setListener, in addition to the click
		// listener registered above.
		graphPwdItem.setListener(new SetSecretSwitchListener(this));//设置图形密码开关的监听
	}

	/**
	 * Reads the stored state again at tap time rather than using graphEnabled. If a figure
	 * password is stored, a figure password dialog opens with a SecretEntryListener; otherwise the
	 * graph view opens at once with a SetSecretPanelListener.
	 */
	private void onGraphPwdClicked() {
		if (LockPrefs.isFigurePasswordSet()) {
			showFigurePwdDialog(new SecretEntryListener(this));
		} else {
			showGraphPwdView(new SetSecretPanelListener(this));
		}
	}

	/**
	 * Mirror of onGraphPwdClicked: a stored graph password routes through the graph view with a
	 * SecretConfirmPanelListener, otherwise the figure password dialog opens with a
	 * SecretEntryHandler.
	 */
	private void onDigitalPwdClicked() {
		if (LockPrefs.isGraphPasswordSet()) {
			showGraphPwdView(new SecretConfirmPanelListener(this));
		} else {
			showFigurePwdDialog(new SecretEntryHandler(this));
		}
	}

	/**
	 * Builds two entries whose types 0 and 1 match their SecretChoice data, adds the show-path
	 * entry first and marks only its data enabled. Exactly one entry is preselected from showPath:
	 * with showPath true, entry 0 starts selected and entry 1 does not.
	 */
	private void showPathChooser() {
		ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
		ListEntry showPathEntry = new ListEntry();
		SecretChoice data = new SecretChoice(this);
		showPathEntry.type = 0;
		showPathEntry.selected = false;
		showPathEntry.title = showPathLabel;
		data.type = 0;
		data.value = showPathLabel;
		data.enabled = true;
		showPathEntry.data = data;

		ListEntry hidePathEntry = new ListEntry();
		SecretChoice data2 = new SecretChoice(this);
		hidePathEntry.type = 1;
		hidePathEntry.selected = false;
		hidePathEntry.title = hidePathLabel;
		data2.type = 1;
		data2.value = hidePathLabel;
		data2.enabled = false;
		hidePathEntry.data = data2;

		if (showPath) {
			showPathEntry.selected = true;
		} else {
			hidePathEntry.selected = true;
		}

		entries.add(showPathEntry);
		entries.add(hidePathEntry);

		// The dialog title reuses the path row label, and the choice goes to a
		// SecretChoiceListener rather than back to onClick.
		SingleChoiceDialog dialog = new SingleChoiceDialog(context, graphUnlockPathLabel, entries);
		dialog.setCallback(new SecretChoiceListener(this));//选择解锁路径的时候设置
		dialog.show();
	}

	/**
	 * Writes the flipped value first, then reads the stored value back, so the switch and
	 * emergencyEnabled follow what LockSettings holds rather than the requested value.
	 */
	private void toggleEmergency() {
		boolean turnTo = !emergencyItem.isChecked();
		LockSettings.setUnlockWithVolBack(turnTo);
		emergencyEnabled = LockSettings.isUnlockWithVolBack();
		emergencyItem.setChecked(emergencyEnabled);
	}

	private void toggleShowSms() {
		boolean turnTo = !showSmsItem.isChecked();
		LockSettings.setShowSms(turnTo);
		showSmsEnabled = LockSettings.isShowSms();
		showSmsItem.setChecked(showSmsEnabled);
	}

	/**
	 * Unlike the two toggles above, this flips the switch first and then stores whatever the
	 * switch reports; the other quick entry toggles below follow the same order.
	 */
	private void toggleQuickSms() {
		boolean turnTo = !quickSmsItem.isChecked();
		quickSmsItem.setChecked(turnTo);

		quickSmsEnabled = quickSmsItem.isChecked();
		LockSettings.setSmsEnabled(quickSmsEnabled);
	}

	private void toggleQuickTel() {
		boolean turnTo = !quickTelItem.isChecked();
		quickTelItem.setChecked(turnTo);
		
		quickTelEnabled = quickTelItem.isChecked();
		LockSettings.setPhoneEnabled(quickTelEnabled);
	}

	private void toggleQuickTorch() {
		boolean turnTo = !quickTorchItem.isChecked();
		quickTorchItem.setChecked(turnTo);
		
		quickTorchEnabled = quickTorchItem.isChecked();
		LockSettings.setFlashlightEnabled(quickTorchEnabled);
	}

	private void toggleQuickApp() {
		boolean turnTo = !quickAppItem.isChecked();
		quickAppItem.setChecked(turnTo);
		
		quickAppEnabled = quickAppItem.isChecked();
		LockSettings.setFastAppEnabled(quickAppEnabled);
	}

	private void toggleQuickMusic() {
		boolean turnTo = !quickMusicItem.isChecked();
		quickMusicItem.setChecked(turnTo);
		
		quickMusicEnabled = quickMusicItem.isChecked();
		LockSettings.setMusicEnabled(quickMusicEnabled);
	}

	private void toggleQuickCamera() {
		boolean turnTo = !quickCameraItem.isChecked();
		quickCameraItem.setChecked(turnTo);
		
		quickCameraEnabled = quickCameraItem.isChecked();
		LockSettings.setCameraEnabled(quickCameraEnabled);
	}

	/**
	 * Only the first matching id runs; an id with no branch still falls through to the analytics
	 * calls.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Stays empty for the show-SMS and quick entry rows, so a tap on, for example, the torch
		// row is logged with an empty label.
		String label = "";
		// --- 个人设置 start ---
		if (id == R.id.id_pwd_digital) {
			onDigitalPwdClicked();
			label = "数字密码";
		} else if (id == R.id.id_pwd_graph) {
			onGraphPwdClicked();
			label="图形密码";
		} else if (id == R.id.id_pwd_path) {
			showPathChooser();
			label="图形解锁路径";
		}
		// --- 个人设置 end ---

		// --- 个人隐私设置 start ---
		else if (id == R.id.id_show_sms_content) {
			toggleShowSms();
		}
		// --- 个人隐私设置 end ---

		// --- 紧急解锁 start ---
		else if (id == R.id.id_emergency_lock) {
			toggleEmergency();
			label="应急解锁";
		}
		// --- 紧急解锁 end ---

		// --- 快捷入口 start ---
		else if (id == R.id.id_quick_sms) {
			toggleQuickSms();
		} else if (id == R.id.id_quick_tel) {
			toggleQuickTel();
		} else if (id == R.id.id_quick_torch) {
			toggleQuickTorch();
		} else if (id == R.id.id_quick_app) {
			toggleQuickApp();
		} else if (id == R.id.id_quick_music) {
			toggleQuickMusic();
		} else if (id == R.id.id_quick_camera) {
			toggleQuickCamera();
		}
		// --- 快捷入口 end ---
		
		Analytics.logEvent(context, "锁屏商店", "设置", "点击偏好设置项",label,null);
		// Second report of the same tap; trackEvent takes the label without the extra category
		// argument given to logEvent.
		Analytics.trackEvent(context, "锁屏商店", "点击偏好设置项", label, null);
	}

	/**
	 * Returning true consumes the back press while the graph view is shown, so the inherited back
	 * handling is skipped. Any other key, or back with the view hidden, goes to super unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && graphView.getVisibility() == View.VISIBLE) { //按back键时隐藏整个图形密码输入界面
			graphView.setVisibility(View.GONE);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
