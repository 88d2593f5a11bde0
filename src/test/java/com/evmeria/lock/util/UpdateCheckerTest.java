package com.evmeria.lock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmeria.lock.biz.ThemeManager2Test;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.MainTab;
import com.evmeria.lock.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/** An installed pack older than the catalogue's is offered as an update; the notice opens the local tab, even after a new-themes notice. */
	@Test
	public void olderInstalledPackIsOfferedAnUpdate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String path = "stubs/com/evmeria/server/aurora.apk";
		PackageInfo old = app.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
		old.versionCode = 1;
		old.applicationInfo.sourceDir = old.applicationInfo.publicSourceDir = path;
		shadowOf(app.getPackageManager()).installPackage(old);

		UpdateChecker.getInstance().checkUpdate(true, true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(ThemeManager2Test.until(() -> shadowOf(nm).getNotification(73729) != null));
		assertTrue(AppGlobals.updatableApps.contains("com.evmeria.theme.aurora"));
		AppDetail offered = AppGlobals.findAppByPackage("com.evmeria.theme.aurora");
		assertTrue(offered.visible);
		assertEquals(3, offered.versionCode);

		LockPrefs.setLastCheckNewThemeTime(Tools.parseDay("2024-03-01"));
		ThemeChecker.getInstance().checkThemes(true);
		assertTrue(ThemeManager2Test.until(() -> shadowOf(nm).getNotification(73730) != null));
		Notification notice = shadowOf(nm).getNotification(73729);
		NotificationActivity tap = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(notice.contentIntent).getSavedIntent()).create().get();
		Intent main = shadowOf(tap).getNextStartedActivity();
		assertEquals(LockMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(MainTab.TAB_MANAMGER.tag, main.getStringExtra("tab"));
	}
}
