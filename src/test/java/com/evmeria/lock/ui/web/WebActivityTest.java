package com.evmeria.lock.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.lock.config.ServerUrls;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	/** Title and page from the extras; a link opens in the same view. */
	@Test
	public void showsPageAndKeepsLinks() {
		String url = ServerUrls.detailUrl + "?appid=1";
		WebActivity a = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("title", "Aurora").putExtra("load_url", url)).setup().get();
		assertEquals("Aurora", ((TextView) a.findViewById(R.id.title)).getText().toString());
		WebView web = a.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("jsi") instanceof JsBridge);
		String link = ServerUrls.detailUrl + "?appid=2";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}
}
