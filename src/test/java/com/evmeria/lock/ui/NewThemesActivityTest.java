package com.evmeria.lock.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmeria.lock.biz.LockBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewThemesActivityTest {

	/** Today's page shows the newest themes first. */
	@Test
	public void showsNewestThemes() throws Exception {
		LockBiz.startNewThemes(RuntimeEnvironment.getApplication(), false);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		NewThemesActivity a = Robolectric.buildActivity(NewThemesActivity.class, intent).setup().get();
		assertTrue(Screens.idleUntil(() -> Screens.texts(a.getWindow().getDecorView()).toString().contains("Aurora, Paper Clock, Night Rain")));
	}
}
