package com.tools.ui.cover.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmeria.lock.biz.ThemeManager2Test;
import com.ralvavex.main.main.LockRun;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolboxControllerTest {

	/** The lock's toolbox tab opens the cover; each switch changes what the system then reports. */
	@Test
	public void toolboxSwitchesChangeTheSystemSettings() throws Exception {
		Application app = LockRun.app();
		ContentResolver resolver = app.getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
		ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(calculator);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculator, launcher);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
		game.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
		shadowOf(am).setTasks(Collections.singletonList(game));

		LockRun.applyTheme();
		LockRun.screenOff();
		LockRun.screenOn();
		View root = LockRun.themeView().getRootView();
		root.findViewById(R.id.toolbox_icon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		LockRun.idle();

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifi.isWifiEnabled();
		click(root, R.id.wifi_btn);
		assertEquals(!wifiOn, wifi.isWifiEnabled());

		boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
		click(root, R.id.bluetooth_btn);
		assertEquals(!bluetoothOn, BluetoothAdapter.getDefaultAdapter().isEnabled());

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		click(root, R.id.mute_btn);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		click(root, R.id.mute_btn);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		click(root, R.id.auto_brightness_btn);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		SeekBar slider = (SeekBar) root.findViewById(R.id.brightness_seekbar);
		int before = slider.getProgress();
		slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(slider.getProgress() > before);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(slider.getProgress(), Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));

		click(root, R.id.flashlight_btn);
		assertEquals(new String(Character.toChars(58887)), ((TextView) root.findViewById(R.id.flashlight_btn)).getText().toString());

		shadowOf(app).clearNextStartedActivities();
		click(root, R.id.calculator_btn);
		assertEquals("com.android.calculator2", shadowOf(app).getNextStartedActivity().getPackage());

		click(root, R.id.clear_tool_btn);
		assertTrue(ThemeManager2Test.until(() -> "com.example.game".equals(shadowOf(am).getBackgroundPackage())));
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		LockRun.idle();
	}
}
