package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.evmeria.lock.model.AppDetail;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetQuickAppActivityTest {


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Context first = ReflectionHelpers.getStaticField(LockPrefs.class, "context");
		for (String file : new String[] {"lock_status", "lock_data", "joys"}) first.getSharedPreferences(file, 0).edit().clear().commit();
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

		screen.findViewById(R.id.id_sel_add_app).performClick();
		assertEquals(AppSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		LockSettings.setLockOpenSprite(false);
		LockSettings.setOpenSpriteOnDesktop(false);
	}
}
