package com.ralvavex.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.ui.view.AvatarGraphPwdView;
import com.evmeria.lock.ui.widget.CusFigurePwdView;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.main.lock.screenlock.LockControllerService;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoySysCallObserver;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockStateManagerTest {

	private static final int[] KEYS = { R.id.password_btn_0, R.id.password_btn_1, R.id.password_btn_2, R.id.password_btn_3,
			R.id.password_btn_4, R.id.password_btn_5 };

	/** The theme asks to unlock from its own thread; the saved figure password must be typed first. */
	@Test
	public void figurePasswordRefusesAWrongCodeAndUnlocksWithTheRightOne() throws Exception {
		LockRun.applyTheme();
		LockPrefs.setFigurePassword("1234");
		LockRun.screenOff();
		LockRun.screenOn();
		final JoySysCallObserver theme = JoyGame.GetInstance().getObserver();
		Thread render = new Thread(() -> theme.Unlock("{\"action\":\"" + Intent.ACTION_DIAL + "\"}"));
		render.start();
		render.join();
		LockRun.idle();
		View pad = LockRun.dialog();
		assertTrue(pad instanceof CusFigurePwdView);

		type(pad, 1, 2, 3, 5);
		assertEquals(1, LockStateManager.getLockMode());
		assertTrue(LockRun.started().isEmpty());

		type(pad, 1, 2, 3, 4);
		assertEquals(3, LockStateManager.getLockMode());
		List<Intent> started = LockRun.started();
		assertEquals(Intent.ACTION_DIAL, started.get(0).getAction());
	}

	@Test
	public void patternPasswordRefusesAWrongPatternAndUnlocksWithTheRightOne() throws Exception {
		LockRun.applyTheme();
		LockPrefs.setGraphPassword("0124");
		LockRun.screenOff();
		LockRun.screenOn();
		JoyGame.GetInstance().getObserver().Unlock(null);
		assertTrue(LockRun.dialog() instanceof AvatarGraphPwdView);
		View graph = LockRun.dialog().findViewById(R.id.id_graph_view);
		LockRun.idle();

		draw(graph, 0, 1, 2, 5);
		assertEquals(1, LockStateManager.getLockMode());
		assertTrue(LockRun.dialog() instanceof AvatarGraphPwdView);

		draw(graph, 0, 1, 2, 4);
		assertEquals(3, LockStateManager.getLockMode());
	}

	/** A quick action over the lock and an unlock, twice: both report to analytics, and neither fails on the way. */
	@Test
	public void quickActionAndUnlockReportWithoutFailing() throws Exception {
		LockRun.applyTheme();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			for (int i = 0; i < 2; i++) {
				LockRun.screenOff();
				LockRun.screenOn();
				LockRun.startService(new Intent(LockControllerService.ACTION_CONTROLLER)
						.putExtra(LockControllerService.EXTRA_DATA, LockControllerService.ACTION_CAMERA));
				LockRun.started();
				assertEquals(2, LockStateManager.getLockMode());
				LockRun.screenOn();
				JoyGame.GetInstance().getObserver().Unlock(null);
				LockRun.started();
				assertEquals(3, LockStateManager.getLockMode());
			}
			ExecutorService events = ReflectionHelpers.getField(LockStateManager.getInstance(LockRun.app()), "executor");
			events.submit(() -> null).get(5, TimeUnit.SECONDS);
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString(), log.toString().contains("tracker"));
	}

	/** The activity behind the lock follows the request of a new intent: a first boot asks for no refresh. */
	@Test
	public void backActivityTakesTheRequestOfANewIntent() throws Exception {
		LockRun.applyTheme();
		ActivityController<BackActivity> back = Robolectric.buildActivity(BackActivity.class, new Intent(LockRun.app(), BackActivity.class)).setup();
		LockStateManager.setNeedRefresh(true);
		back.newIntent(new Intent(LockRun.app(), BackActivity.class).putExtra("com.joy.firstboot", true));
		assertFalse(ReflectionHelpers.<Boolean>getStaticField(LockStateManager.class, "needRefresh"));
	}

	/** Drags a finger over the dots' centres, as the view placed them in its layout. */
	private static void draw(View graph, int... dots) {
		Object[] nodes = ReflectionHelpers.getField(graph, "nodes");
		int half = ReflectionHelpers.getField(graph, "areaHalfWidth");
		for (int i = 0; i <= dots.length; i++) {
			Object dot = nodes[dots[Math.min(i, dots.length - 1)]];
			int x = ReflectionHelpers.<Integer>callInstanceMethod(dot, "getX") + half;
			int y = ReflectionHelpers.<Integer>callInstanceMethod(dot, "getY") + half;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		LockRun.idle();
	}

	private static void type(View pad, int... digits) {
		for (int digit : digits)
			pad.findViewById(KEYS[digit]).performClick();
		LockRun.idle();
	}
}
