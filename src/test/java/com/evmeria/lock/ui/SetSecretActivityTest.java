package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetSecretActivityTest {
	private static final int[] KEYS = {R.id.password_btn_0, R.id.password_btn_1, R.id.password_btn_2, R.id.password_btn_3, R.id.password_btn_4,
			R.id.password_btn_5, R.id.password_btn_6, R.id.password_btn_7, R.id.password_btn_8, R.id.password_btn_9};

	private static void type(View pad, String digits) {
		for (char c : digits.toCharArray()) pad.findViewById(KEYS[c - '0']).performClick();
	}


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	/** Draws the dots in order on the pattern view inside the given view. */
	private static void draw(View outer, int... dots) {
		View view = ReflectionHelpers.getField(outer, "graphPwdView");
		Object[] nodes = ReflectionHelpers.getField(view, "nodes");
		int half = ReflectionHelpers.getField(view, "areaHalfWidth");
		for (int i = 0; i < dots.length; i++) {
			int x = (Integer) ReflectionHelpers.getField(nodes[dots[i]], "x") + half;
			int y = (Integer) ReflectionHelpers.getField(nodes[dots[i]], "y") + half;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void patternSetHereUnlocksTheLockScreen() {
		SetSecretActivity screen = Robolectric.setupActivity(SetSecretActivity.class);
		screen.findViewById(R.id.id_pwd_graph).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		draw(screen.graphView, 0, 1, 2, 5);
		draw(screen.graphView, 0, 1, 2, 5);
		assertTrue(LockPrefs.isGraphPasswordSet());

		final int[] unlocked = new int[1];
		View lock = ActivityLauncher.createAvatarPwdView(screen, true, new ProgressCallback() {
			public void onStart(int value) { unlocked[0]++; }
			public void onProgress(int value) { }
			public void onFinish(int value) { }
		});
		lock.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lock.layout(0, 0, 480, 800);
		draw(lock, 0, 1, 2);
		assertEquals(0, unlocked[0]);
		draw(lock, 0, 1, 2, 5);
		assertEquals(1, unlocked[0]);
	}

	@Test
	public void digitPasswordSetHereUnlocksTheLockScreenPad() {
		SetSecretActivity screen = Robolectric.setupActivity(SetSecretActivity.class);
		screen.findViewById(R.id.id_pwd_digital).performClick();
		View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(pad, "2580");
		type(pad, "2580");
		assertTrue(LockPrefs.isFigurePasswordSet());

		final int[] results = new int[2];
		View lockPad = ActivityLauncher.createFigurePwdView(screen, new ProgressCallback() {
			public void onStart(int value) { results[0]++; }
			public void onProgress(int value) { results[1]++; }
			public void onFinish(int value) { }
		});
		type(lockPad, "1111");
		type(lockPad, "2580");
		assertEquals(1, results[1]);
		assertEquals(1, results[0]);

		// quick-entry toggles and emergency unlock store what they show
		screen.findViewById(R.id.id_quick_camera).performClick();
		screen.findViewById(R.id.id_emergency_lock).performClick();
		assertFalse(LockSettings.isCameraEnabled());
		assertTrue(LockSettings.isUnlockWithVolBack());
	}
}
