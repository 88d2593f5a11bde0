package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmeria.lock.biz.DownloadManager2;
import com.evmeria.lock.biz.ThemeManager2Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

	/** Another app asks for a theme by package: it is fetched, downloaded with a notification and handed to the installer; a second one's notice installs its own file. */
	@Test
	public void externalEntryDownloadsThemeByPackage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ThemeManager2Test.network(ConnectivityManager.TYPE_WIFI);
		Intent entry = new Intent("com.ralvavex.screen.download").putExtra("package", "com.evmeria.theme.retrodial");
		assertEquals(EventActivity.class.getName(), app.getPackageManager().queryIntentActivities(entry, 0).get(0).activityInfo.name);
		assertTrue(app.getPackageManager().queryIntentActivities(entry, 0).get(0).activityInfo.exported);
		EventActivity event = Robolectric.buildActivity(EventActivity.class, entry).create().get();
		assertTrue(event.isFinishing());

		Context downloads = ReflectionHelpers.getField(DownloadManager2.getInstance(app), "context");
		Intent[] install = new Intent[1];
		assertTrue(ThemeManager2Test.until(() -> (install[0] = ThemeManager2Test.started(downloads, "Activity")) != null));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		NotificationManager nm = (NotificationManager) downloads.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(nm).getAllNotifications().isEmpty());

		Robolectric.buildActivity(EventActivity.class, new Intent(entry).putExtra("package", "com.evmeria.theme.aurora")).create();
		assertTrue(ThemeManager2Test.until(() -> (install[0] = ThemeManager2Test.started(downloads, "Activity")) != null));
		NotificationActivity tap = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent()).create().get();
		assertEquals(install[0].getData(), shadowOf(tap).getNextStartedActivity().getData());
	}
}
