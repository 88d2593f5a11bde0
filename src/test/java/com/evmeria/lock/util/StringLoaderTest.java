package com.evmeria.lock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evmeria.lock.biz.StringXmlManager;
import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.request.ConfigLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringLoaderTest {

	/**
	 * The config's `xml` pack is downloaded, stored encrypted and its version recorded; the stream
	 * key does not open what the cipher key wrote, so the loader drops the pack and shows the bundled text.
	 */
	@Test
	public void downloadedPackStoredButNotReadBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new ConfigLoader(app).loadByFlags(2);
		String key = StringXmlManager.getInstance(app).getCurrentVercodeKey();
		for (int i = 0; i < 100 && !"2".equals(new StatusDao(app).getValue(key)); i++) Thread.sleep(50);
		assertEquals("2", new StatusDao(app).getValue(key));
		File pack = Tools.getLocaleStringsFile();
		assertTrue(pack.exists());
		assertFalse(new String(Files.readAllBytes(pack.toPath()), "UTF-8").contains("Cancel"));

		StringLoader loader = StringLoader.getInstance(app);
		loader.clearCache();
		assertEquals("\u53d6\u6d88", loader.getString("cancel"));
		assertFalse(pack.exists());
	}
}
