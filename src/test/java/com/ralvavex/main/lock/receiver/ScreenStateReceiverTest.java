package com.ralvavex.main.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.ralvavex.main.lock.screenlock.JoyGlobalUtils;
import com.ralvavex.main.main.LockRun;
import com.ralvavex.main.main.LockStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

	@Test
	public void screenOffShowsTheThemeViewOnlyOnceAThemeIsApplied() throws Exception {
		LockRun.reset();
		JoyGlobalUtils.setThemeLoaded(false);
		LockRun.screenOff();
		assertNull(LockRun.themeView());

		LockRun.applyTheme();
		LockRun.screenOff();
		assertEquals(1, LockStateManager.getLockMode());
		assertTrue(LockRun.themeView() instanceof GLSurfaceView);
	}
}
