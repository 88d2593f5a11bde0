/*
 * Drives the lock screen from screen and keyguard broadcasts. onReceive first handles the
 * disable-lock action, then returns early unless a theme is loaded. Otherwise it routes
 * screen-off, screen-on, wakeup and keyguard-done actions to the static handlers, which call
 * LockStateManager and send tracking events. The single static KeyguardLock is the shared
 * system-keyguard state. Handled screen-off and screen-on events are sent again under the app's
 * own actions, and each handled screen event is then aborted.
 */
package com.ralvavex.main.lock.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evmeria.lock.data.AppGlobals;
import com.ralvavex.main.lock.screenlock.JoyGlobalUtils;
import com.ralvavex.main.lock.screenlock.LockApplication;
import com.ralvavex.main.main.LockStateManager;

public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * At most one held keyguard lock. It is reenabled and cleared before a new one is taken, and
	 * when isLockActive finds no theme loaded.
	 */
	private static KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Monitor used only by disableKeyguard; isLockActive and onScreenOff read keyguardLock without
	 * it.
	 */
	private static Object lock = new Object();
	/**
	 * Set true by the screen-on and wakeup handlers and false by the screen-off handler.
	 */
	public static boolean screenOn = false;

	/**
	 * Reenables and drops any lock already held before taking a new one tagged with this class's
	 * name, so repeated calls never leave more than one lock in this field.
	 */
	public static void disableKeyguard(Context context) {
		try {
			synchronized (lock) {
				if (keyguardLock != null) {
					keyguardLock.reenableKeyguard();
					keyguardLock = null;
				}
				KeyguardManager km = (KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = km
						.newKeyguardLock(ScreenStateReceiver.class.toString());
				keyguardLock.disableKeyguard();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an action and label event through the shared tracker; both callers pass a null label.
	 */
	private static void sendTrackingEvent(Context context, String action,
			String label) {
		getTracker(context).send(
				new HitBuilders.EventBuilder().setAction(action)
						.setLabel(label).build());
	}

	/**
	 * Returns false when no theme is loaded. In that case it first resets to the default state by
	 * reenabling the system keyguard, clearing the held lock and unlocking directly with a null
	 * argument. Otherwise it returns true and changes nothing.
	 */
	public static boolean isLockActive(Context context) {
		boolean shouldActive = true;
		if (JoyGlobalUtils.getThemeLoaded() == false) {
			// 设置为默认状态
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
				keyguardLock = null;
			}
			LockStateManager lockStatemanager = LockStateManager
					.getInstance(context.getApplicationContext());
			lockStatemanager.unlockDirectly(null);
			shouldActive = false;
		}
		return shouldActive;
	}

	/**
	 * Takes a keyguard lock here only when none is held and AppGlobals is not initialized.
	 */
	public static void onScreenOff(Context context) {
		if (keyguardLock == null && !AppGlobals.initialized) {
			disableKeyguard(context);
		}
		// Lock mode 3 resets the application state on every screen-off.
		if (LockStateManager.getLockMode() == 3) {
			LockApplication.resetState();
		}
		screenOn = false;
		// Shows the lock view and records the screen-off event only when the lock view is not
		// already visible; a failure to show it is logged and the event is still sent.
		if (!JoyGlobalUtils.getLockVisible()) {
			LockStateManager lockStateManager = null;
			try {
				lockStateManager = LockStateManager.getInstance(context
						.getApplicationContext());
				lockStateManager.showLockView();
			} catch (Exception e) {
				e.printStackTrace();
			}

			sendTrackingEvent(context, "关屏", null);
		}
	}

	/**
	 * Same steps as onScreenOn, but without the tracking event.
	 */
	public static void onUserWakeup(Context context) {
		screenOn = true;
		if (!JoyGlobalUtils.getLockVisible()) {
			LockStateManager lockStateManager = null;
			try {
				lockStateManager = LockStateManager.getInstance(context
						.getApplicationContext());
				lockStateManager.onUserActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onScreenOn(Context context) {
		screenOn = true;
		if (!JoyGlobalUtils.getLockVisible()) {
			LockStateManager lockStateManager = null;
			try {
				lockStateManager = LockStateManager.getInstance(context
						.getApplicationContext());
				lockStateManager.onUserActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
			sendTrackingEvent(context, "开屏", null);
		}
	}

	private static Tracker analyticsTracker;

	/**
	 * Creates the tracker lazily on first use; synchronized so that concurrent callers all share
	 * one instance.
	 */
	public static synchronized Tracker getTracker(Context context) {
		if (analyticsTracker == null) {
			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics
					.getInstance(context);
			analyticsTracker = analytics.newTracker("UA-00000000-0");
		}
		return analyticsTracker;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Clears the theme-loaded flag and passes it to setJoyDefault before the activity check
		// below, which reads the same flag.
		if ("com.ralvavex.action.disablelock".equals(action)) {
			JoyGlobalUtils.setThemeLoaded(false);
			LockStateManager.getInstance(context).setJoyDefault(JoyGlobalUtils.getThemeLoaded());
		}

		if (!isLockActive(context)) {
			return;
		}

		// User-present only takes the keyguard lock again when AppGlobals is not initialized, and
		// it returns before abortBroadcast.
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			if (!AppGlobals.initialized) {
				disableKeyguard(context);
			}
			return;
		}
		
		if (action == null){
			return;
		}
		
		try {
			// Keyguard-done unlocks only in lock mode 1 and returns without aborting the
			// broadcast.
			if (action.equals("com.android.action.joyKeyguardDone")) {
				int viewMode = LockStateManager.getLockMode();
				if (viewMode == 1) {
					LockStateManager lockStateManager = LockStateManager
							.getInstance(context);
					lockStateManager.unlockDirectly(null);
				}
				return;
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)|| action.equals("com.android.action.joyScreenOff")) {
				onScreenOff(context);
				// Sent again under the app's own action after local handling; the same is done for
				// screen-on below.
				context.sendBroadcast(new Intent("com.ralvavex.action.screen_off"));
			} else if (action.equals("android.intent.action.SCREEN_ON")
					|| action.equals("com.android.action.joyScreenOn")) {
				onScreenOn(context);
				context.sendBroadcast(new Intent("com.ralvavex.action.screen_on"));
			} else if (action.equals("com.android.action.joyWakeup")) {
				onUserWakeup(context);
			} else {
				// Actions not listed above return without aborting the broadcast.
				return;
			}

		} catch (Exception e) {
			// Any handler failure returns silently and the broadcast is not aborted.
			return;
		}

		// Handled screen events are not passed on to other receivers
		try {
			// Errors from aborting are ignored so that they cannot escape onReceive.
			abortBroadcast();
		} catch (Exception | Error e) {
		}

	}

}
