package com.evmeria.lock.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evmeria.lock.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/** The splash fetches the config from the server, then opens the store home with the first tab's themes. */
	@Test
	public void fetchesConfigThenOpensStoreHome() throws Exception {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertTrue(Screens.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null));
		assertTrue(PrefsHelper.getBooleanPref(launcher, "LauncherActivity", "ConfigLoadOk", false));
		LockMainActivity home = Screens.next(launcher, LockMainActivity.class);
		assertTrue(Screens.idleUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains("Aurora")));
	}
}
