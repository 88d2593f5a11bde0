package org.apache.cordova.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evmeria.lock.config.ServerUrls;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	static final String PKG = "com.evmeria.theme.glassdots";
	private WebView web;
	private Object bridge;

	/** What the page's cordova.exec does; returns the script last sent back to the page. */
	private String exec(String action, Object... args) throws Exception {
		Method m = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
		m.setAccessible(true);
		m.invoke(bridge, "DetailInfo", action, action, new JSONArray(Arrays.asList(args)).toString());
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(web).getLastEvaluatedJavascript();
	}

	/** The store page's theme: saved, downloaded, installed by the host and applied; its state follows each step. */
	@Test
	public void themeStateFollowsDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		String url = ServerUrls.detailUrl + "?package=" + PKG;
		JSONObject theme;
		try (InputStream in = new URL(url).openStream()) {
			theme = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data");
		}
		DetailActivity page = Robolectric.buildActivity(DetailActivity.class,
				new Intent(app, DetailActivity.class).putExtra("detail_url", url)).setup().get();
		web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");

		exec("prepare_go_detail", url, theme.toString());
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertTrue(detail.getBooleanExtra("is_theme", false));
		String downUrl = theme.getString("down_url");
		assertTrue(exec("get_theme_state", PKG, downUrl).contains("[\"null\"]"));

		exec("download_theme", PKG, "Glass Dots", "");
		Intent install = null;
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(exec("get_theme_state", PKG, downUrl).contains("[\"downloaded\"]"));

		PackageInfo pack = app.getPackageManager().getPackageArchiveInfo(install.getData().getPath(), PackageManager.GET_META_DATA);
		pack.applicationInfo.sourceDir = pack.applicationInfo.publicSourceDir = install.getData().getPath();
		shadowOf(app.getPackageManager()).installPackage(pack);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
		assertTrue(exec("get_theme_state", PKG, downUrl).contains("[\"installed\"]"));
		exec("apply_theme", PKG);
		assertTrue(exec("get_theme_state", PKG, downUrl).contains("[\"applied\"]"));

		exec("open_setting");
		assertEquals("com.ralvavex.screen.locksetting", shadowOf(page).getNextStartedActivity().getAction());
	}
}
