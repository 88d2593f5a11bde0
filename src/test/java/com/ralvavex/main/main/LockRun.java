package com.ralvavex.main.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.lock.biz.ThemeManager2;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.main.lock.screenlock.LockControllerService;
import com.ralvavex.screen.JoyGame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the lock screen as a device does for the tests: the store applies the built-in theme, the controller service gets
 * the intent it sends, the screen goes off, and each activity the app starts is built. Robolectric keeps static fields
 * between tests, so the singletons of an earlier test are dropped first.
 */
public final class LockRun {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void reset() throws Exception {
		set(LockStateManager.class, "instance", null);
		set(ThemeManager2.class, "instance", null);
		set(WeatherManager.class, "instance", null);
		set(com.ralvavex.view.ViewProxy.class, "context", null);
		set(com.ralvavex.view.ViewProxy.class, "application", null);
		set(LockPrefs.class, "context", app());
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The store's "apply" on the built-in theme, then the service start it asks for. */
	public static void applyTheme() throws Exception {
		reset();
		ThemeManager2.getInstance().applyThemeByPackage(app().getPackageName());
		startService(shadowOf(app()).getNextStartedService());
		started();
	}

	/** The last start of the controller service, e.g. by the theme's switch calls. */
	public static Intent lastCommand() {
		Intent last = null;
		for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null;)
			if (LockControllerService.class.getName().equals(intent.getComponent().getClassName()))
				last = intent;
		return last;
	}

	public static void startService(Intent intent) {
		Robolectric.buildService(LockControllerService.class, intent).create().startCommand(0, 1);
	}

	public static LockStateManager screenOff() {
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		started();
		return LockStateManager.getInstance(app());
	}

	public static void screenOn() {
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		started();
	}

	/** Lock shown and the screen on, with the messages that reach the theme's scene collected. */
	public static List<String> sceneMessages() throws Exception {
		applyTheme();
		screenOff();
		screenOn();
		List<String> messages = new ArrayList<String>();
		JoyGame.GetInstance().getScene().addSysListener(0, messages::add);
		return messages;
	}

	public static void idle() {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	/** Builds the lock's own activities the app started, as the system would, and returns every intent started. */
	public static List<Intent> started() {
		List<Intent> intents = new ArrayList<Intent>();
		idle();
		for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; idle()) {
			intents.add(intent);
			String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
			if (name.equals(BackActivity.class.getName()))
				Robolectric.buildActivity(BackActivity.class, intent).setup();
			else if (name.equals(ActionActivity.class.getName())) {
				ActivityController<ActionActivity> action = Robolectric.buildActivity(ActionActivity.class, intent).setup();
				// the app it opened comes to the front
				if (shadowOf(app()).peekNextStartedActivity() != null)
					action.pause();
			}
		}
		return intents;
	}

	/** The theme's view when the lock is on screen, else null. */
	public static View themeView() {
		LockFrameLayout container = LockStateManager.getInstance(app()).containerView;
		if (container == null || !container.isAttachedToWindow() || container.getVisibility() != View.VISIBLE)
			return null;
		return ((ViewGroup) container.getChildAt(0)).getChildAt(0);
	}

	public static View dialog() {
		return LockStateManager.getInstance(app()).dialogView;
	}
}
