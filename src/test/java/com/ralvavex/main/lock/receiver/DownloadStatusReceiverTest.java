package com.ralvavex.main.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.evmeria.lock.util.ApkInstaller;
import com.ralvavex.main.main.ActionActivity;
import com.ralvavex.main.main.LockRun;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatusReceiverTest {

	/** A theme downloaded while the lock shows is installed from over the lock. */
	@Test
	public void aFinishedDownloadIsInstalled() throws Exception {
		LockRun.applyTheme();
		LockRun.screenOff();
		DownloadManager downloads = (DownloadManager) LockRun.app().getSystemService(Context.DOWNLOAD_SERVICE);
		String url = "http://127.0.0.1/themes/rain.apk";
		ApkInstaller.download(LockRun.app(), url);
		long id = LockRun.app().getSharedPreferences("url_to_id", 0).getLong(url, -1);
		DownloadManager.Request request = shadowOf(downloads).getRequest(id);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(shadowOf(request).getDestination().getPath());
		apk.getParentFile().mkdirs();
		apk.createNewFile();

		LockRun.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		List<Intent> started = LockRun.started();
		assertEquals(ActionActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals("application/vnd.android.package-archive", started.get(1).getType());
		assertEquals(apk.getPath(), started.get(1).getData().getPath());
	}
}
