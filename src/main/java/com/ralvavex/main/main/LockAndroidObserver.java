/*
 * Carries calls from the lock screen engine, through JoySysCallObserver, to Android: opening apps,
 * sending commands to the lock controller service, reading and writing per-theme values and
 * sharing a screenshot. Calls that open an app wrap the work in a small Runnable holding this
 * observer and pass it to the LockStateManager singleton's startActionActivity; those tasks use
 * the package-visible context field. Unlock posts or dialogs a task depending on the calling
 * thread, and both paths end in launchFromJson. The class is abstract, so subclasses supply the
 * remaining interface callbacks.
 */
package com.ralvavex.main.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.lock.receiver.ScreenStateReceiver;
import com.ralvavex.main.lock.screenlock.JoyGlobalUtils;
import com.ralvavex.main.lock.screenlock.LockApplication;
import com.ralvavex.main.lock.screenlock.LockControllerService;
import com.ralvavex.screen.JoySysCallObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LockAndroidObserver implements JoySysCallObserver {

	/**
	 * Package-visible so the task classes can start activities with it; set once in the
	 * constructor.
	 */
	Context context;
	/**
	 * Cached by loadSettings; Vibrate checks this flag, and isSoundEnable combines soundEnabled
	 * with the screen state.
	 */
	private boolean vibrateEnabled;
	private boolean soundEnabled;
	// 去商店入口的 action
	static String settingActivityAction = "com.ralvavex.activity.app.setting";
	/**
	 * Action of the current theme pack's own settings screen, sent with setPackage by
	 * OpenThemeSettingTask.
	 */
	static String themeSettingAction = "com.ralvavex.screen.start.theme.setting";
	/**
	 * getDIYConfig reads this directly, so setDIYSence must have been called first.
	 */
	private DIYSence diySence;
	/**
	 * Filled from the theme pack at construction and replaceable with setCurrentTheme; getValue
	 * and setValue look the pack up again instead.
	 */
	private String currentTheme;

	public LockAndroidObserver(Context context) {
		this.context = context;
		// Sound and vibration are read only here, so call loadSettings again after those options
		// change.
		loadSettings();
		currentTheme = JoyGlobalUtils.getThemePack(this.context);
	}

	/**
	 * Starts an activity described by a JSON string; with an action it builds an intent narrowed
	 * by the optional package and MIME type, with only a package it uses that package's launcher
	 * intent, and with neither nothing starts. For example {"package":"p"} opens p's launch
	 * activity.
	 */
	final void launchFromJson(String url) {
		try {
			JSONObject object = new JSONObject(url);
			String packageName = null, action = null, type = null;
			// Each getString throws when its key is absent and the catch skips the reads after it,
			// so keys are taken in order action, package, type: JSON without "action" also leaves
			// package null and nothing is launched.
			try {
				action = object.getString("action");
				packageName = object.getString("package");
				type = object.getString("type");

				Log.i("LockAndroidObserver", "action ==> " + action);
				Log.i("LockAndroidObserver", "packageName ==> " + packageName);
				Log.i("LockAndroidObserver", "type ==> " + type);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (!TextUtils.isEmpty(action)) {
				Intent intent = new Intent(action);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				if (!TextUtils.isEmpty(packageName)) {
					intent.setPackage(packageName);
				}
				if (!TextUtils.isEmpty(type)) {
					intent.setType(type);
				}
				// NEW_TASK is required because context need not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (!TextUtils.isEmpty(packageName)) {
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					launchIntent.addCategory(Intent.CATEGORY_DEFAULT);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the main looper's thread with the calling thread; any exception yields false, which
	 * Unlock treats as off the main thread.
	 */
	private boolean isOnMainThread() {
		boolean onMainThread = false;
		try {
			onMainThread = Looper.getMainLooper().getThread() == Thread
					.currentThread();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onMainThread;
	}

	/**
	 * Calculator, Camera, Clock, Message and PhoneCall each pass a task that opens one system app
	 * to LockStateManager; errors are printed and swallowed.
	 */
	@Override
	public void Calculator() {
		try {
			LockStateManager.getInstance(context).startActionActivity(
					new CalculatorTask(this));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widget, music, flashlight and quick-switch commands go to LockControllerService via
	 * startLockService with the controller action, the key "data" and the command constant.
	 */
	@Override
	public void CallSprite() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_CALL_WIDGET);
	}

	@Override
	public void Camera() {
		try {
			LockStateManager.getInstance(context).startActionActivity(
					new CameraTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Clock() {
		try {
			LockStateManager.getInstance(context).startActionActivity(
					new ClockTask(this));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void GoTo(String url) {

	}

	@Override
	public void Message() {
		try {
			LockStateManager.getInstance(context).startActionActivity(
					new MessageTask(this));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Music() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_MUSIC);
	}

	/**
	 * Looks the singleton up with the application context and has no try/catch, so exceptions
	 * reach the caller.
	 */
	@Override
	public void OpenStore() {
		OpenStoreTask openStoreTask = new OpenStoreTask(
				this);
		LockStateManager.getInstance(context.getApplicationContext()).startActionActivity(openStoreTask);
	}

	@Override
	public void PhoneCall() {
		try {
			LockStateManager.getInstance(context).startActionActivity(
					new PhoneCallTask(this));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ShowDeskFloatView() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_QUICK_SWITCH);
	}

	@Override
	public void ShowMsgWithShare() {
	}

	@Override
	public void SwitchFlashLight() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_FLASHLIGHT);
	}

	/**
	 * Mobile data and Wi-Fi both send the same ACTION_QUICK_SWITCH command as ShowDeskFloatView.
	 */
	@Override
	public void SwitchMobileNet() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_QUICK_SWITCH);
	}

	@Override
	public void SwitchWifi() {
		JoyGlobalUtils.startLockService(context,
				LockControllerService.ACTION_CONTROLLER, "data",
				LockControllerService.ACTION_QUICK_SWITCH);
	}

	/**
	 * Marks the theme pack as applied, so isFirstUsed turns false, then acts only while the screen
	 * is on: off the main thread the target goes to postRunnable, on it to showUnlockDialog. A
	 * null url still calls either method, with a null task.
	 */
	@Override
	public void Unlock(String url) {
		try {
			if (!isOnMainThread()) {
				JoyGlobalUtils.markPackApplied(context);
				if (ScreenStateReceiver.screenOn) {
					if (url != null) {
						LockStateManager.getInstance(context).postRunnable(
								new UnlockPostTask(this, url));
					} else {
						LockStateManager.getInstance(context).postRunnable(
								null);
					}
				}
			} else {
				JoyGlobalUtils.markPackApplied(context);
				if (ScreenStateReceiver.screenOn) {
					if (url != null) {
						LockStateManager.getInstance(context).showUnlockDialog(
								new UnlockMainThreadTask(this, url));
					} else {
						LockStateManager.getInstance(context).showUnlockDialog(
								null);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Vibrate() {
		if (vibrateEnabled) {
			ApkInstaller.vibrate(context);
		}
	}

	public void loadSettings() {
		soundEnabled = LockSettings.isLockSoundAllowed();
		vibrateEnabled = LockSettings.isVibrationAllowed();
	}

	public void setDIYSence(DIYSence sence) {
		diySence = sence;
	}

	public void setCurrentTheme(String currentTheme) {
		this.currentTheme = currentTheme;
	}

	@Override
	public String getCurrentTheme() {
		return currentTheme;
	}

	/**
	 * Falls back to the default config when the stored one is null or empty.
	 */
	@Override
	public String getDIYConfig() {
		String result = diySence.getConfig();
		if (TextUtils.isEmpty(result)) {
			result = diySence.getDefaultConfig();
		}
		return result;
	}

	@Override
	public int getUnReadCall() {
		return LockApplication.getUnreadCallCount();
	}

	@Override
	public int getUnReadMsg() {
		return LockApplication.getUnreadMessageCount();
	}

	/**
	 * Reads from SharedPreferences named after the current theme pack, or this app's package when
	 * no pack is set, so each theme keeps its own keys; returns null when the key is missing or
	 * the read fails. MODE_MULTI_PROCESS is used above API 10 so writes from another process are
	 * re-read.
	 */
	@Override
	public String getValue(String key) {
		String value = null;
		try {
			String currentTheme = JoyGlobalUtils.getThemePack(context);
			SharedPreferences sp = context.getSharedPreferences(
					TextUtils.isEmpty(currentTheme) ? context.getPackageName()
							: currentTheme,
					Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
			value = sp.getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public boolean isFirstUsed() {
		return !JoyGlobalUtils.isPackApplied(context);
	}

	/**
	 * True only when some activity handles the call button and some activity handles the SMS/MMS
	 * directory type, so the device can both dial and message.
	 */
	@Override
	public boolean isPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
		Intent intent1 = new Intent(Intent.ACTION_MAIN);
		intent1.addCategory(Intent.CATEGORY_DEFAULT);
		intent1.setType("vnd.android-dir/mms-sms");
		if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0
				&& context.getPackageManager().queryIntentActivities(intent1, 0)
						.size() > 0) {

			return true;
		} else {

			return false;
		}

	}

	@Override
	public boolean isSoundEnable() {
		return soundEnabled && ScreenStateReceiver.screenOn;
	}

	/**
	 * A theme counts as old unless is_new_sorce is exactly "true"; a missing value counts as old.
	 */
	@Override
	public boolean isThemeOld() {
		String newSource = ActivityLauncher.getSettingValue("is_new_sorce");
		return !Boolean.toString(true).equals(newSource);
	}

	/**
	 * Unlike isThemeOld the comparison ignores case; a missing value throws on toLowerCase and
	 * yields false.
	 */
	@Override
	public boolean isThemeTranslucent() {
		boolean translucent = false;
		try {
			String value = ActivityLauncher.getSettingValue("is_translucent");
			translucent = Boolean.toString(true).equals(value.toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return translucent;
	}

	@Override
	public boolean isTimeFormat12() {
		return !DateFormat.is24HourFormat(context);
	}

	@Override
	public void notifyDIYMessage(String message) {

	}

	/**
	 * Routes by the JSON action: "weather" opens weather settings, anything else, including a
	 * missing action, opens the theme pack's settings with the raw JSON. Invalid JSON launches
	 * neither.
	 */
	@Override
	public void openThemeSetting(String url) {
		try {
			String packageName = JoyGlobalUtils.getThemePack(context);
			JSONObject object = new JSONObject(url);
			String action = null;
			try {
				action = object.getString("action");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if ("weather".equals(action)) {
				LockStateManager.getInstance(context).startActionActivity(
						new WeatherSettingTask(this));
			} else {
				LockStateManager.getInstance(context).startActionActivity(
						new OpenThemeSettingTask(this,
								packageName, url));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(String url) {
		try {
			WeatherManager.getInstance(context).refresh();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveDIYConfig(String url) {

	}

	/**
	 * Writes into the same per-theme preferences file as getValue; every backslash is removed
	 * first, so a\b is stored as ab, and commit writes synchronously. A null value throws inside
	 * the try and nothing is saved.
	 */
	@Override
	public void setValue(String key, String value) {
		try {
			String currentTheme = JoyGlobalUtils.getThemePack(context);
			SharedPreferences sp = context.getSharedPreferences(
					TextUtils.isEmpty(currentTheme) ? context.getPackageName()
							: currentTheme,
					Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
			sp.edit().putString(key, value.replaceAll("\\\\", "")).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns raw screen pixels into a JPEG with a watermark strip below, saves it under screenlock
	 * on external storage and asks the state manager for a share dialog with the path and an
	 * optional message.
	 */
	@Override
	public void share(ByteBuffer buffer, String url) {
		try {
			// Rewinding lets copyPixelsFromBuffer read from the start; the buffer must hold 4
			// bytes per pixel of the content size.
			buffer.rewind();
			Bitmap bitmap = Bitmap.createBitmap(
					LockStateManager.getInstance(context).getContentWidth(),
					LockStateManager.getInstance(context).getContentHeight(),
					Bitmap.Config.ARGB_8888);
			bitmap.copyPixelsFromBuffer(buffer);

			Bitmap waterPosterBm = null;
			try {
				InputStream localInputStream = context.getAssets().open(
						"shuiyingtiao.png");
				waterPosterBm = BitmapFactory.decodeStream(localInputStream);

			} catch (IOException e) {
				e.printStackTrace();
			}

			int imgHeight = 0;
			int imgWidth = 0;
			float scalePercent = 0;
			imgWidth = waterPosterBm.getWidth();
			// The width ratio picks which image is scaled: a 720-wide strip on a 1080-wide screen
			// gives 0.667, so the screenshot shrinks to 720; a 1440-wide strip gives 1.333 and the
			// strip shrinks by 1/1.333 to 1080.
			scalePercent = (float) imgWidth / (float) bitmap.getWidth();

			File file = new File(Environment.getExternalStorageDirectory(),
					"screenlock");
			// A plain file named screenlock is replaced by a directory so the image can be written
			// inside it.
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
					file.mkdirs();
				}
			} else {
				file.mkdirs();
			}

			String imageName = String.valueOf(System.currentTimeMillis())
					+ ".jpg";
			String imagePath = new File(file, imageName).getPath();

			Bitmap scaledBitmap;
			Bitmap mNewBitmap;
			if (scalePercent < 1) {

				Matrix matrix = new Matrix();
				matrix.postScale(scalePercent, scalePercent);
				scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				// Output height is the scaled screenshot plus the strip, drawn directly under it;
				// RGB_565 drops the alpha channel.
				imgHeight = scaledBitmap.getHeight() + waterPosterBm.getHeight();

				mNewBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(),
						imgHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(mNewBitmap);
				canvas.drawBitmap(scaledBitmap, new Matrix(), null);
				canvas.drawBitmap(waterPosterBm, 0, scaledBitmap.getHeight(), null);
				try {
					FileOutputStream fos = new FileOutputStream(imagePath);
					mNewBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} else {

				imgWidth = bitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(1 / scalePercent, 1 / scalePercent);

				scaledBitmap = Bitmap.createBitmap(waterPosterBm, 0, 0,
						waterPosterBm.getWidth(), waterPosterBm.getHeight(),
						matrix, true);
				imgHeight = bitmap.getHeight() + scaledBitmap.getHeight();

				mNewBitmap = Bitmap.createBitmap(imgWidth, imgHeight,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(mNewBitmap);
				canvas.drawBitmap(bitmap, new Matrix(), null);
				canvas.drawBitmap(scaledBitmap, 0, bitmap.getHeight(), null);
				try {
					FileOutputStream fos = new FileOutputStream(imagePath);
					mNewBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}

			// Each bitmap is recycled in its own try so one failure does not skip the rest.
			try {
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				waterPosterBm.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				scaledBitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mNewBitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// share_message is a template whose {0}, {1}, ... are filled from the url's message
			// array, e.g. "Try {0}" with ["X"] gives "Try X"; any JSON error sends a null message.
			String messageFormat = ActivityLauncher
					.getSettingValue("share_message");
			String message = null;
			if (messageFormat != null) {
				try {
					JSONObject object = new JSONObject(url);
					JSONArray messages = object.getJSONArray("message");
					message = messageFormat;
					for (int i = 0; i < messages.length(); i++) {
						message = message.replace("{" + i + "}",
								messages.getString(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					message = null;
				}
			}
			LockStateManager.getInstance(context).showShareDialog(
					imagePath, message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
