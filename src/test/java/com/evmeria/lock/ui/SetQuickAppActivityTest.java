package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;
import android.widget.ListView;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.model.AppInfo;
import com.evmeria.lock.ui.view.LocalAppsView;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetQuickAppActivityTest {


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	@Test
	public void spriteFlagsReachThePackAndTheProvider() {
		SetQuickAppActivity screen = Robolectric.setupActivity(SetQuickAppActivity.class);
		// no theme pack yet: the flag is only stored
		screen.findViewById(R.id.id_open_sprite).performClick();
		assertTrue(LockSettings.isLockOpenSprite());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		AppDetail pack = new AppDetail();
		pack.pkgName = "com.evmeria.theme.aurora";
		LockPrefs.setCurrentTheme(pack);
		screen.findViewById(R.id.id_sprite_show_type).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		assertTrue(LockSettings.isOpenSpriteOnDesktop());
		Intent sprite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.evmeria.sprite_off", sprite.getAction());
		assertEquals("com.evmeria.theme.aurora", sprite.getPackage());

		LockSettings.setLockOpenSprite(false);
		LockSettings.setOpenSpriteOnDesktop(false);
	}

	/** The quick app picker saves the apps tapped and, opened again, shows those apps chosen. */
	@Test
	public void pickerKeepsTheSavedApps() throws Exception {
		ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, launcher);
		SetQuickAppActivity screen = Robolectric.setupActivity(SetQuickAppActivity.class);
		screen.findViewById(R.id.id_sel_add_app).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppSetActivity.class.getName(), pick.getComponent().getClassName());
		ActivityController<AppSetActivity> picker = Robolectric.buildActivity(AppSetActivity.class, pick).setup();
		GridView grid = grid(picker.get());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // this app itself comes first
		picker.pause();
		AppSetActivity reopened = Robolectric.buildActivity(AppSetActivity.class, pick).setup().get();
		grid(reopened);
		LocalAppsView again = Screens.find(reopened.getWindow().getDecorView(), LocalAppsView.class);
		assertEquals(player.getPackageName(), ((AppInfo) again.selectedApps.get(0)).packageName);
	}

	static GridView grid(AppSetActivity picker) throws InterruptedException {
		assertTrue(Screens.idleUntil(() -> Screens.find(picker.getWindow().getDecorView(), GridView.class) != null));
		return Screens.find(picker.getWindow().getDecorView(), GridView.class);
	}
}
