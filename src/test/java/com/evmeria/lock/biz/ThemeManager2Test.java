package com.evmeria.lock.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.ui.ThemeDetailActivityTest;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.common.download.DownloadManager2;
import com.ralvavex.main.lock.screenlock.LockControllerService;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeManager2Test {
	static final String AURORA = "com.evmeria.theme.aurora";

	@Before
	public void registerReceivers() {
		ActivityLauncher.registerReceivers(RuntimeEnvironment.getApplication());
	}

	/** Sets the active network; the system's connectivity broadcast follows. */
	public static void network(int type) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Does what the system installer does with the app's install intent: installs the archive and tells the app. */
	public static String hostInstalls(String path) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo pack = app.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
		pack.applicationInfo.sourceDir = pack.applicationInfo.publicSourceDir = path;
		shadowOf(app.getPackageManager()).installPackage(pack);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pack.packageName)));
		return pack.packageName;
	}

	static ThemeDetailActivity openDetail(String pkg) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
				new Intent(app, ThemeDetailActivity.class).putExtra("pkg_name", pkg)).setup().get();
		assertTrue(until(() -> AppGlobals.findAppByPackage(pkg) != null));
		return detail;
	}

	/** What a context started: Robolectric records it per activity thread, and the app's singletons keep the context of the test that made them. */
	public static Intent started(Context context, String what) {
		Object thread = ReflectionHelpers.getField(((ContextWrapper) context).getBaseContext(), "mMainThread");
		Object shadow = Shadow.extract(ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation"));
		return ReflectionHelpers.callInstanceMethod(shadow, "getNextStarted" + what);
	}

	public static Context managerContext() {
		return ReflectionHelpers.getStaticField(ThemeManager2.class, "context");
	}

	static Intent nextStarted() throws InterruptedException {
		Intent[] started = new Intent[1];
		until(() -> (started[0] = started(managerContext(), "Activity")) != null);
		return started[0];
	}

	@Test
	public void downloadFromDetailIsInstalledAndShowsInstalled() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ThemeDetailActivity detail = openDetail(AURORA);
		assertEquals(16, AppGlobals.findAppByPackage(AURORA).category);
		detail.findViewById(R.id.rl_download).performClick();
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(AURORA, hostInstalls(install.getData().getPath()));
		assertTrue(until(() -> AppGlobals.findAppByPackage(AURORA).category == 24));
		assertTrue(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + AURORA))
				.filterEquals(ThemeDetailActivityTest.pickMenuItem(detail, "lab_uninstall")));
	}

	@Test
	public void wrongMd5IsRefused() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ThemeDetailActivity detail = openDetail("com.evmeria.theme.nightrain");
		AppDetail theme = AppGlobals.findAppByPackage("com.evmeria.theme.nightrain");
		theme.md5 = "0123456789abcdef0123456789abcdef";
		detail.findViewById(R.id.rl_download).performClick();
		assertTrue(until(() -> theme.category == 21));
		assertNull(started(managerContext(), "Activity"));
		assertFalse(com.ralvavex.common.download.DownloadManager2.getInstance(detail).isDownloaded(detail, theme.downUrl));
	}

	@Test
	public void mobileDownloadWaitsForWifi() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ThemeDetailActivity detail = openDetail("com.evmeria.theme.leafswipe");
		network(ConnectivityManager.TYPE_MOBILE);
		LockSettings.setUpdateDataInWifi(true);
		detail.findViewById(R.id.rl_download).performClick();
		assertTrue(ThemeManager2.cachedThemes.containsKey("com.evmeria.theme.leafswipe"));
		assertNull(started(managerContext(), "Activity"));
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());
		LockSettings.setUpdateDataInWifi(false); // settings outlive the test (static context)
	}

	/** On a slow link a click while downloading cancels; the store page's pause stops it part way and a click resumes it. */
	@Test
	public void downloadIsCancelledPausedAndResumed() throws Exception {
		String pkg = "com.evmeria.theme.retrodial";
		network(ConnectivityManager.TYPE_WIFI);
		ThemeDetailActivity detail = openDetail(pkg);
		String url = AppGlobals.findAppByPackage(pkg).downUrl;
		DownloadManager2 downloads = DownloadManager2.getInstance(detail);
		System.setProperty("store.rate", "64");
		try {
			detail.findViewById(R.id.rl_download).performClick();
			assertTrue(until(() -> AppGlobals.findAppByPackage(pkg).category == 17));
			detail.findViewById(R.id.rl_download).performClick();
			assertTrue(until(() -> AppGlobals.findAppByPackage(pkg).category == 16));
			assertFalse(downloads.isDownloaded(detail, url));

			detail.findViewById(R.id.rl_download).performClick();
			assertTrue(until(() -> AppGlobals.findAppByPackage(pkg).category == 17));
			downloads.pause(url);
			assertTrue(until(() -> AppGlobals.findAppByPackage(pkg).category == 19));
			assertTrue(downloads.isPaused(detail, url));
		} finally {
			System.clearProperty("store.rate");
		}
		detail.findViewById(R.id.rl_download).performClick();
		assertEquals(pkg, hostInstalls(nextStarted().getData().getPath()));
	}

	static ThemeDetailActivity installedDetail(String apk) throws InterruptedException {
		String pkg = hostInstalls("stubs/com/evmeria/server/" + apk);
		Application app = RuntimeEnvironment.getApplication();
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
				new Intent(app, ThemeDetailActivity.class).putExtra("pkg_name", pkg).putExtra("from_outside", true)).setup().get();
		assertTrue(until(() -> AppGlobals.findAppByPackage(pkg) != null && AppGlobals.findAppByPackage(pkg).category == 24));
		return detail;
	}

	@Test
	public void applyFromDetailStoresThemeAndTellsLockService() throws Exception {
		ThemeDetailActivity detail = installedDetail("paperclock.apk");
		detail.findViewById(R.id.rl_download).performClick();
		assertEquals("com.evmeria.theme.paperclock", LockPrefs.getCurrentThemePack());
		assertEquals(25, AppGlobals.findAppByPackage("com.evmeria.theme.paperclock").category);
		Intent tell = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ThemeManager2.APPLY_THEME_ACTION, tell.getStringExtra("data"));
		assertEquals(LockControllerService.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveService(tell, 0).serviceInfo.name);
		assertTrue(new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.evmeria.theme.paperclock"))
				.filterEquals(ThemeDetailActivityTest.pickMenuItem(detail, "lab_uninstall")));
	}

	@Test
	public void themeNeedingNewerAppIsNotApplied() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ThemeDetailActivity detail = openDetail("com.evmeria.theme.glassdots");
		detail.findViewById(R.id.rl_download).performClick();
		hostInstalls(nextStarted().getData().getPath());
		assertTrue(until(() -> AppGlobals.findAppByPackage("com.evmeria.theme.glassdots").category == 24));
		detail.findViewById(R.id.rl_download).performClick();
		assertEquals(24, AppGlobals.findAppByPackage("com.evmeria.theme.glassdots").category);
		assertFalse("com.evmeria.theme.glassdots".equals(LockPrefs.getCurrentThemePack()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
