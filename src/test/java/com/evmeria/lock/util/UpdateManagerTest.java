package com.evmeria.lock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.evmeria.lock.biz.ThemeManager2Test;
import com.evmeria.lock.config.StoragePaths;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/** The server's newer version is offered and downloaded with a notification, but a package not signed like this app is not installed. */
	@Test
	public void newerVersionIsDownloadedButForeignSignatureIsRefused() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateManager manager = UpdateManager.getInstance(activity);
		manager.checkUpdate(activity, false);
		assertTrue(ThemeManager2Test.until(() -> ShadowDialog.getLatestDialog() != null));
		assertEquals(2, manager.getUpdateInfo().verCode);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(ThemeManager2Test.until(() -> shadowOf(nm).getNotification(900) != null
				&& !manager.downloader.isRunning(manager.getUpdateInfo().downUrl)));
		assertFalse(new File(StoragePaths.updateDir, "screenlock.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
