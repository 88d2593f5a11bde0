package com.ralvavex.main.diy.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.ralvavex.main.diy.download.DiyPackUtil;
import com.ralvavex.main.main.LockRun;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiySorceDownloadReceiverTest {

	@Test
	public void aFinishedSourcePackIsInstalled() throws Exception {
		Context app = LockRun.app();
		String url = "http://127.0.0.1/diy/stars.apk";
		DiyPackUtil.enqueueDownload(app, "stars", url);
		long id = app.getSharedPreferences("diy_url_to_id", 0).getLong(url, -1);
		DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		File apk = new File(shadowOf(request).getDestination().getPath());
		apk.getParentFile().mkdirs();
		apk.createNewFile();

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = LockRun.started().get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}
}
