package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evmeria.lock.request.ConfigLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	/** The config's `ad` zip is downloaded and unpacked, and the store home shows its page in AdActivity. */
	@Test
	public void downloadedAdPageShown() throws Exception {
		LockMainActivity home = Robolectric.buildActivity(LockMainActivity.class).setup().get();
		new ConfigLoader(home).loadByFlags(0x20);
		Intent[] ad = new Intent[1];
		assertTrue(Screens.idleUntil(() -> {
			for (Intent i; ad[0] == null && (i = shadowOf(home).getNextStartedActivity()) != null; )
				if (AdActivity.class.getName().equals(i.getComponent().getClassName())) ad[0] = i;
			return ad[0] != null;
		}));
		String url = ad[0].getStringExtra("url");
		assertTrue(new String(Files.readAllBytes(new File(url.replace("file://", "")).toPath()), "UTF-8").contains("New themes"));
		AdActivity page = Robolectric.buildActivity(AdActivity.class, ad[0]).setup().get();
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}
}
