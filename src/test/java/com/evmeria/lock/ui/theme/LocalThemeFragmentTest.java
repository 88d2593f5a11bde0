package com.evmeria.lock.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evmeria.lock.biz.ActivityLauncher;
import com.evmeria.lock.biz.ThemeManager2Test;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.LockMainActivity;
import com.evmeria.lock.ui.MainTab;
import com.evmeria.lock.ui.ThemeDetailActivity;
import com.evmeria.lock.ui.adapter.ThemeGridAdapter;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalThemeFragmentTest {

	static GridView grid(View v) {
		if (v instanceof GridView) return (GridView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView g = grid(((ViewGroup) v).getChildAt(i));
			if (g != null) return g;
		}
		return null;
	}

	static int position(ThemeGridAdapter adapter, String pkg) {
		for (int i = 0; i < adapter.getCount(); i++) if (pkg.equals(adapter.getTheme(i).pkgName)) return i;
		return -1;
	}

	/** The local tab lists the installed packs; one opens its detail and is applied, another is deleted through the uninstaller. */
	@Test
	public void localThemesApplyAndDelete() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityLauncher.registerReceivers(app);
		ThemeManager2Test.hostInstalls("stubs/com/evmeria/server/nightrain.apk");
		ThemeManager2Test.hostInstalls("stubs/com/evmeria/server/leafswipe.apk");
		LockMainActivity main = Robolectric.buildActivity(LockMainActivity.class,
				new Intent(app, LockMainActivity.class).putExtra("tab", MainTab.TAB_MANAMGER.tag)).setup().get();
		GridView grid = grid(main.getWindow().getDecorView().findViewWithTag("local"));
		assertTrue(ThemeManager2Test.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3));
		ThemeGridAdapter adapter = (ThemeGridAdapter) grid.getAdapter();
		int rain = position(adapter, "com.evmeria.theme.nightrain");
		grid.performItemClick(grid.getChildAt(rain), rain, rain);
		Intent open = shadowOf(main).getNextStartedActivity();
		ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
		assertTrue(ThemeManager2Test.until(() -> detail.findViewById(R.id.rl_download).isEnabled() && AppGlobals.findAppByPackage("com.evmeria.theme.nightrain").category == 24));
		detail.findViewById(R.id.rl_download).performClick();
		assertEquals("com.evmeria.theme.nightrain", LockPrefs.getCurrentThemePack());

		shadowOf(Looper.getMainLooper()).idle();
		int leaf = position(adapter, "com.evmeria.theme.leafswipe");
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, leaf, leaf);
		adapter.getView(leaf, null, grid).findViewById(R.id.img_delete_flag).performClick();
		Intent uninstall = ThemeManager2Test.started(ThemeManager2Test.managerContext(), "Activity");
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.evmeria.theme.leafswipe", uninstall.getDataString());
		shadowOf(app.getPackageManager()).deletePackage("com.evmeria.theme.leafswipe");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.evmeria.theme.leafswipe")));
		int before = adapter.getCount();
		assertTrue(ThemeManager2Test.until(() -> adapter.getCount() == before - 1));
	}
}
