package com.evmeria.lock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.biz.ThemeManager2Test;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.MainTab;
import com.evmeria.lock.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeCheckerTest {

	/** Themes newer than the last look are counted by the server, announced, and the notice opens the store's first tab and goes. */
	@Test
	public void newThemesSinceLastLookAreAnnounced() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockPrefs.setLastCheckNewThemeTime(Tools.parseDay("2024-03-01"));
		ThemeChecker.getInstance().checkThemes(true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(ThemeManager2Test.until(() -> shadowOf(nm).getNotification(73730) != null));
		Intent told = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) if ("com.lockscreen_newTheme".equals(i.getAction())) told = i;
		assertEquals(3, told.getIntExtra("count", 0));

		NotificationActivity tap = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(shadowOf(nm).getNotification(73730).contentIntent).getSavedIntent()).create().get();
		Intent main = shadowOf(tap).getNextStartedActivity();
		assertEquals(LockMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(MainTab.TAB_CHOICE.tag, main.getStringExtra("tab"));
		assertNull(shadowOf(nm).getNotification(73730));
	}
}
