/*
 * Builds a scrollable test screen in code whose buttons each call one helper from ApkInstaller,
 * LockBiz, FastSettingWindow or ActivityLauncher. Each button's view id is the key that onClick
 * switches on. Picking an app widget is a two-step round trip: onClick opens the picker with
 * request code 1, onActivityResult stores the returned id through WidgetIdStore, and a later click
 * reads that id to host the widget inside widgetContainer. The flashlight state and the unlock
 * listener are kept as fields, so they last across clicks.
 */
package com.evmeria.lock;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.biz.WidgetIdStore;
import com.evmeria.lock.view.ProgressCallback;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.FastSettingWindow;

public class APIDemoActivity extends Activity implements View.OnClickListener {
	private Button cameraButton;
	private Button callButton;
	private Button flashlightButton;
	private Button smsButton;
	private Button quickEntryButton;
	private Button weatherButton;
	private Button musicButton;
	private Button musicSettingsButton;
	private Button channelButton;
	private Button graphicPasswordButton;
	private Button digitPasswordButton;
	private Button unlockButton;
	private Button showChannelContentButton;
	private Button calculatorButton;
	private Button alarmButton;
	private Button recordButton;
	private Button systemMessageButton;
	/**
	 * Created in onCreate and read only in onClick, to decide whether a widget id has already been
	 * saved.
	 */
	private WidgetIdStore widgetHelper;
	/**
	 * Horizontal row that holds at most one hosted widget view, because it is cleared before each
	 * add.
	 */
	private LinearLayout widgetContainer;
	private ScrollView scrollView = null;
	private Button downloadTestButton = null;

	/**
	 * Toggled on every click of the button with id 3, so its value depends on how many times that
	 * button was pressed.
	 */
	private boolean flashlightOn = false;
	/**
	 * One listener instance is shared by the graphic password, digit password and unlock dialogs
	 * (cases 10 to 12).
	 */
	private ProgressCallback unlockListener = new UnlockToastListener(this);
	private Handler messageHandler = new WeatherHandler(this);

	/**
	 * Builds the whole view tree without XML. The ids set here must stay unique and match the
	 * onClick cases. The order of addView calls sets the on-screen order, which differs from id
	 * order: for example, music (id 7) is placed before the quick entry button (id 5).
	 */
	private void buildLayout() {
		scrollView = new ScrollView(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// One LayoutParams object is shared by the widget row and the buttons, each getting full
		// width and content height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		widgetContainer = new LinearLayout(this);
		widgetContainer.setOrientation(LinearLayout.HORIZONTAL);
		widgetContainer.setLayoutParams(layoutParams);

		cameraButton = new Button(this);
		cameraButton.setText("调用相机");
		cameraButton.setOnClickListener(this);
		cameraButton.setId(1);

		callButton = new Button(this);
		callButton.setText("调用电话");
		callButton.setOnClickListener(this);
		callButton.setId(2);

		flashlightButton = new Button(this);
		flashlightButton.setText("调用闪光灯");
		flashlightButton.setOnClickListener(this);
		flashlightButton.setId(3);

		smsButton = new Button(this);
		smsButton.setText("调用短信");
		smsButton.setOnClickListener(this);
		smsButton.setId(4);

		quickEntryButton = new Button(this);
		quickEntryButton.setText("调用快速入口");
		quickEntryButton.setOnClickListener(this);
		quickEntryButton.setId(5);

		weatherButton = new Button(this);
		weatherButton.setText("调用天气");
		weatherButton.setOnClickListener(this);
		weatherButton.setId(6);

		musicButton = new Button(this);
		musicButton.setText("调用音乐");
		musicButton.setOnClickListener(this);
		musicButton.setId(7);

		musicSettingsButton = new Button(this);
		musicSettingsButton.setText("调用音乐设置");
		musicSettingsButton.setOnClickListener(this);
		musicSettingsButton.setId(9);

		channelButton = new Button(this);
		channelButton.setText("调用频道");
		channelButton.setOnClickListener(this);
		channelButton.setId(8);

		graphicPasswordButton = new Button(this);
		graphicPasswordButton.setText("图形密码");
		graphicPasswordButton.setOnClickListener(this);
		graphicPasswordButton.setId(10);

		digitPasswordButton = new Button(this);
		digitPasswordButton.setText("数字密码");
		digitPasswordButton.setOnClickListener(this);
		digitPasswordButton.setId(11);

		unlockButton = new Button(this);
		unlockButton.setText("解锁");
		unlockButton.setOnClickListener(this);
		unlockButton.setId(12);

		showChannelContentButton = new Button(this);
		showChannelContentButton.setText("显示频道内容");
		showChannelContentButton.setOnClickListener(this);
		showChannelContentButton.setId(16);

		calculatorButton = new Button(this);
		calculatorButton.setText("调用计算器");
		calculatorButton.setOnClickListener(this);
		calculatorButton.setId(13);

		alarmButton = new Button(this);
		alarmButton.setText("调用闹钟");
		alarmButton.setOnClickListener(this);
		alarmButton.setId(14);

		recordButton = new Button(this);
		recordButton.setText("调用录音");
		recordButton.setOnClickListener(this);
		recordButton.setId(15);

		systemMessageButton = new Button(this);
		systemMessageButton.setText("系统消息");
		systemMessageButton.setOnClickListener(this);
		systemMessageButton.setId(17);

		downloadTestButton = new Button(this);
		downloadTestButton.setText("测试下载");
		downloadTestButton.setOnClickListener(this);
		downloadTestButton.setId(18);

		cameraButton.setLayoutParams(layoutParams);
		callButton.setLayoutParams(layoutParams);
		flashlightButton.setLayoutParams(layoutParams);
		smsButton.setLayoutParams(layoutParams);
		quickEntryButton.setLayoutParams(layoutParams);
		weatherButton.setLayoutParams(layoutParams);
		musicButton.setLayoutParams(layoutParams);
		channelButton.setLayoutParams(layoutParams);
		musicSettingsButton.setLayoutParams(layoutParams);
		graphicPasswordButton.setLayoutParams(layoutParams);
		digitPasswordButton.setLayoutParams(layoutParams);
		unlockButton.setLayoutParams(layoutParams);
		showChannelContentButton.setLayoutParams(layoutParams);
		downloadTestButton.setLayoutParams(layoutParams);
		calculatorButton.setLayoutParams(layoutParams);
		alarmButton.setLayoutParams(layoutParams);
		recordButton.setLayoutParams(layoutParams);

		// Buttons appear in this order, with the widget row placed between the download test
		// button and the system message button.
		layout.addView(cameraButton);
		layout.addView(callButton);
		layout.addView(flashlightButton);
		layout.addView(smsButton);
		layout.addView(musicButton);
		layout.addView(quickEntryButton);
		layout.addView(weatherButton);
		layout.addView(channelButton);
		layout.addView(musicSettingsButton);
		layout.addView(graphicPasswordButton);
		layout.addView(digitPasswordButton);
		layout.addView(unlockButton);
		layout.addView(showChannelContentButton);
		layout.addView(calculatorButton);
		layout.addView(alarmButton);
		layout.addView(recordButton);
		layout.addView(downloadTestButton);
		layout.addView(widgetContainer);
		layout.addView(systemMessageButton);

		// A ScrollView takes a single direct child, so all buttons are wrapped in one vertical
		// layout first.
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one passed to pickAppWidget in cases 7 and 9.
		switch (requestCode) {
		case 1: // widget picked
			// When no result intent comes back, nothing is stored and any earlier widget id stays
			// as it was.
			if (data == null) {
				break;
			}
			WidgetIdStore widgetStore = new WidgetIdStore(this);
			// A missing extra yields INVALID_APPWIDGET_ID (0), which the > 0 check in case 7
			// treats as no widget, so the picker opens again.
			int widgetId = data.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			widgetStore.saveWidgetId(widgetId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// This is the id assigned in buildLayout, so it identifies which button was pressed.
		int id = v.getId();
		switch (id) {
		case 1: // open camera
			ApkInstaller.openCamera(this);
			break;
		case 2: // call
			ApkInstaller.openDialer(this);
			break;
		case 3: // flashlight
			flashlightOn = !flashlightOn;
			ApkInstaller.setFlashlight(!flashlightOn);
			break;
		case 4: // send SMS
			ApkInstaller.openSms(this);
			break;
		case 5:
			FastSettingWindow.getInstance(this).show();
			break;
		case 6: // weather
			IdleThread idleThread = new IdleThread(this);
			idleThread.start();
			break;
		case 7:
			// First click with no saved id: the picker opens, and onActivityResult saves, say, 42.
			// The next click finds 42 > 0 and hosts the widget view for 42.
			if (widgetHelper.getWidgetId() > 0) {
				AppWidgetHostView widgetView = ApkInstaller.createWidgetView(this, widgetHelper.getWidgetId());
				// Clearing first makes repeated clicks replace the hosted view instead of stacking
				// copies of it.
				widgetContainer.removeAllViews();
				widgetContainer.addView(widgetView);
			} else {
                ApkInstaller.pickAppWidget(this, 1);
            }
			break;
		case 9:
			// Always reopens the picker, whatever is stored, so the stored widget can be replaced
			// through the same onActivityResult path.
			ApkInstaller.pickAppWidget(this, 1);
			break;
		case 10: // Graphic password
			LockBiz.createPasswordDialog(this, true, unlockListener);
			break;
		case 11: // Digit password
			LockBiz.createFigurePwdDialog(this, true, unlockListener);
			break;
		case 12: // unlock
			LockBiz.showUnlockDialog(this, true, unlockListener);
			break;
		case 18: // download Test
			ActivityLauncher.startAppWidgetActivity(this, true, false, false, -1);
			break;
		case 13: // calculator
			ApkInstaller.openCalculator(this);
			break;
		case 14:
			ApkInstaller.openAlarmClock(this);
			break;
		case 15:
			ApkInstaller.openRecorder(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before the layout exists, so it is already set before any click can reach case
		// 7.
		widgetHelper = new WidgetIdStore(this);

		buildLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left entirely to Activity.
		return super.onKeyDown(keyCode, event);
	}

}
