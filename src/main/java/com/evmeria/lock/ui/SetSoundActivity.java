/*
 * Shows the sound, vibration and night mode settings and writes each change to stored settings.
 * onCreate loads the stored flags and night mode times, then the localized labels, then builds the
 * rows from both, sets the titles and registers listeners, so bindViews depends on both loaders
 * having run. Switch taps store the flipped value and then reset the switch from what is stored.
 * The two time rows open 24-hour pickers seeded from the held times, and refreshOpenTime or
 * refreshCloseTime reads a stored time back into its row. Each tap also logs an analytics event.
 */
package com.evmeria.lock.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.ui.widget.DoubleLineItem;
import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetSoundActivity extends BaseActivity implements View.OnClickListener {

	private Context context = null;

	private LinearLayout soundVibrateLayout = null;
	private LinearLayout nightModeLayout = null;

	private SwitchItemView soundLockItem = null;
	private SwitchItemView vibrateItem = null;

	private SwitchItemView nightModeItem = null;
	/**
	 * Package-private, like refreshOpenTime and refreshCloseTime, so same-package code can update
	 * the shown times.
	 */
	DoubleLineItem openTimeItem = null;
	DoubleLineItem closeTimeItem = null;

	private boolean soundLockEnabled = true;
	private boolean vibrateEnabled = false;
	private boolean nightModeEnabled = false;
	/**
	 * Held copies of the stored night mode times that seed the pickers; if one is not refreshed
	 * after the stored time changes, its picker reopens at the old value.
	 */
	private Date openTime = null;
	private Date closeTime = null;

	private TextView titleView;
	private TextView soundLockTitleView;
	private TextView nightModeTitleView;

	private TextView soundAdjustNoticeView;
	private TextView deepInfoNoticeView;

	private String soundTitle;
	private String soundVibrateTitle;
	private String nightModeTitle;
	private String soundAdjustNotice;
	private String deepInfoNotice;

	private String soundLockLabel = null;
	private String vibrateLabel = null;
	private String nightModeLabel = null;
	private String openTimeLabel = null;
	private String closeTimeLabel = null;

	Calendar calendar = Calendar.getInstance();
	/**
	 * HH:mm gives a zero-padded 24-hour time: 9:05 in the evening shows as 21:05 and 7:30 in the
	 * morning as 07:30.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	private String formatTime(Date time) {
		return timeFormat.format(time);
	}

	/**
	 * Must run before bindViews, which formats openTime and closeTime into the row subtitles.
	 */
	private void loadFlags() {
		soundLockEnabled = LockSettings.isLockSoundEnabled();
		vibrateEnabled = LockSettings.isLockVibrationEnabled();
		nightModeEnabled = LockSettings.isNightModeEnabled();
		openTime = LockPrefs.getNightModeStartTime();
		closeTime = LockPrefs.getNightModeEndTime();
	}

	private void loadLabels() {
		soundTitle = getLocalizedString("soundsetting_maintitle");
		nightModeTitle = getLocalizedString("soundsetting_headtitle_nightmode");//深夜模式
		soundVibrateTitle = getLocalizedString("soundsetting_headtitle_soundvibrateswitch");//声音震动设置

		deepInfoNotice = getLocalizedString("soundsetting_tishi_deepinfo");//深夜模式提示
		soundAdjustNotice = getLocalizedString("soundsetting_tishi_soundadjust");//调节媒体音量提示

		soundLockLabel = getLocalizedString("lab_sound_lock");//锁屏音效
		vibrateLabel = getLocalizedString("lab_vib_lock");//解锁震动
		nightModeLabel = getLocalizedString("lab_night_mode_lock");//开启深夜模式
		openTimeLabel = getLocalizedString("lab_night_mode_open_time");//深夜模式开启时间设置
		closeTimeLabel = getLocalizedString("lab_night_mode_close_time");//深夜模式结束时间设置
	}

	private void refreshTitles() {
		titleView.setText(soundTitle);
		nightModeTitleView.setText(nightModeTitle);
		soundLockTitleView.setText(soundVibrateTitle);
		deepInfoNoticeView.setText(deepInfoNotice);
		soundAdjustNoticeView.setText(soundAdjustNotice);
	}

	/**
	 * Rows are built in code and appended in order; the fourth SwitchItemView argument is true
	 * only for the first switch of each section.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		nightModeTitleView = (TextView) findViewById(R.id.group_night_mode);
		soundLockTitleView = (TextView) findViewById(R.id.group_sound_lock);

		deepInfoNoticeView = (TextView) findViewById(R.id.notice_night_mode);
		soundAdjustNoticeView = (TextView) findViewById(R.id.notice_sound_lock);

		soundVibrateLayout = (LinearLayout) findViewById(R.id.soundsetting_headtitle_soundvibrateswitch_layout);
		nightModeLayout = (LinearLayout) findViewById(R.id.soundsetting_headtitle_nightmode_layout);

		// --- 声音震动设置 start---
		soundLockItem = new SwitchItemView(context, R.id.id_lock_sound_set, soundLockLabel, true, soundLockEnabled);//锁屏音效设置
		vibrateItem = new SwitchItemView(context, R.id.id_unlock_vib_set, vibrateLabel, false, vibrateEnabled);//解锁震动设置
		// --- 声音震动设置 end---

		// --- 深夜模式 start ---
		nightModeItem = new SwitchItemView(context, R.id.id_sleep_lock_set, nightModeLabel, true, nightModeEnabled);//深夜模式开关
		openTimeItem = new DoubleLineItem(context, R.id.id_open_sleep_time_set, openTimeLabel, formatTime(openTime), false);//开启深夜模式时间设置
		closeTimeItem = new DoubleLineItem(context, R.id.id_close_sleep_time_set, closeTimeLabel, formatTime(closeTime), false);//结束深夜模式时间设置
		// The time row arrows follow the night mode flag read at load time and are set only here.
		openTimeItem.setArrowEnabled(nightModeEnabled);
		closeTimeItem.setArrowEnabled(nightModeEnabled);
		// --- 深夜模式 end ---
		 
		soundVibrateLayout.addView(soundLockItem.getView());
		soundVibrateLayout.addView(vibrateItem.getView());
		nightModeLayout.addView(nightModeItem.getView());
		nightModeLayout.addView(openTimeItem.getView());
		nightModeLayout.addView(closeTimeItem.getView());
	}

	private void setListeners() {
		soundLockItem.setOnClickListener(this);
		vibrateItem.setOnClickListener(this);

		nightModeItem.setOnClickListener(this);
		openTimeItem.setClickListener(this);
		closeTimeItem.setClickListener(this);

		nightModeItem.setListener(new SetSoundSwitchListener(this));//深夜模式开关
	}

	/**
	 * Stores the flipped value, then sets the switch from the stored value, so the switch shows
	 * what LockSettings holds rather than what was requested; the two toggles below work the same
	 * way.
	 */
	private void toggleSoundLock() {
		boolean turnTo = !soundLockItem.isChecked();
		LockSettings.setLockSoundEnabled(turnTo);
		soundLockItem.setChecked(LockSettings.isLockSoundEnabled());
	}

	private void toggleVibrate() {
		boolean turnTo = !vibrateItem.isChecked();
		LockSettings.setLockVibrationEnabled(turnTo);
		vibrateItem.setChecked(LockSettings.isLockVibrationEnabled());
	}

	private void toggleNightMode() {
		boolean turnTo = !nightModeItem.isChecked();
		LockSettings.setNightModeEnabled(turnTo);
		nightModeItem.setChecked(LockSettings.isNightModeEnabled());
	}

	private void pickOpenTime() {
		// The picker starts at the held openTime's hour and minute, and the final true gives a
		// 24-hour picker to match the HH:mm subtitle; the chosen time goes to
		// SetSoundStartTimeListener.
		TimePickerDialog timePickerDialog = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_DARK, new SetSoundStartTimeListener(this), openTime.getHours(), openTime.getMinutes(), true);//开启深夜模式时间设置
		timePickerDialog.show();
	}

	private void pickCloseTime() {
		TimePickerDialog timePickerDialog = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_DARK, new SetSoundEndTimeListener(this), closeTime.getHours(), closeTime.getMinutes(), true);//结束深夜模式时间设置
		timePickerDialog.show();
	}

	/**
	 * Reads the start time from LockPrefs again instead of taking a parameter, so the row and the
	 * next picker both show what was stored.
	 */
	final void refreshOpenTime() {
		openTime = LockPrefs.getNightModeStartTime();
		openTimeItem.setSubtitle(formatTime(openTime));
	}

	final void refreshCloseTime() {
		closeTime = LockPrefs.getNightModeEndTime();
		closeTimeItem.setSubtitle(formatTime(closeTime));
	}

	// CHECKSTYLE:OFF
	@Override
	public void onClick(View v) {
		// Dispatches by row id; an unmatched id still reaches the analytics calls, with an empty
		// label.
		int id = v.getId();
		String label = "";
		// --- 声音震动设置 start ---
		if (id == R.id.id_lock_sound_set) {
			toggleSoundLock();
			label="锁屏音效开关";
		} else if (id == R.id.id_unlock_vib_set) {
			toggleVibrate();
			label="解锁震动开关";
		}
		// --- 声音震动设置 end ---

		// --- 深夜模式 start ---
		else if (id == R.id.id_sleep_lock_set) {
			toggleNightMode();
			label="深夜模式开关";
		} else if (id == R.id.id_open_sleep_time_set) {
			pickOpenTime();
			label="深夜模式开启时间";
		} else if (id == R.id.id_close_sleep_time_set) {
			pickCloseTime();
			label="深夜模式关闭时间";
		}
		// --- 深夜模式 end ---
		
		Analytics.logEvent(context, "锁屏商店", "设置", "点击偏好设置项",label,null);
		Analytics.trackEvent(context, "锁屏商店", "点击偏好设置项", label, null);
	}

	// CHECKSTYLE:ON

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.sound_setting_screen);//设置通知音和震动

		loadFlags();

		loadLabels();

		bindViews();

		refreshTitles();

		setListeners();
	}

}
