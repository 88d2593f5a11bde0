package com.ralvavex.main.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ralvavex.main.main.LockRun;
import com.ralvavex.main.main.LockStateManager;
import com.ralvavex.screen.JoyGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyBroadcastReceiverTest {

	/** The camera opened from the lock hides it; the home key brings it back. */
	@Test
	public void homeKeyShowsTheLockAgainAfterAnAppOpenedFromIt() throws Exception {
		LockRun.applyTheme();
		LockRun.screenOff();
		JoyGame.GetInstance().getObserver().Camera();
		LockRun.started();
		assertEquals(2, LockStateManager.getLockMode());
		assertNull(LockRun.themeView());

		LockRun.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		LockRun.started();
		assertEquals(1, LockStateManager.getLockMode());
		assertNotNull(LockRun.themeView());
	}
}
