package com.evmeria.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmeria.lock.ui.AboutActivity;
import com.evmeria.lock.ui.AppWidgetActivity;
import com.evmeria.lock.ui.Screens;
import com.evmeria.lock.ui.SetAdvancedActivity;
import com.evmeria.lock.ui.SetQuickAppActivity;
import com.evmeria.lock.ui.SetSecretActivity;
import com.evmeria.lock.ui.SetSoundActivity;
import com.evmeria.lock.ui.WeatherSettingActivity;
import com.evmeria.lock.ui.dialog.TagChoiceDialog;
import com.evmeria.lock.user.ui.UserInfoActivity;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	@Test
	public void eachShownItemDoesItsJob() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("enter_channel", 1);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Object[][] items = {{R.id.id_set_pwd_secret, SetSecretActivity.class}, {R.id.id_set_vib_mic, SetSoundActivity.class},
				{R.id.id_advance, SetAdvancedActivity.class}, {R.id.id_weather_setting, WeatherSettingActivity.class},
				{R.id.id_set_music_app, AppWidgetActivity.class}, {R.id.id_set_quick_app, SetQuickAppActivity.class},
				{R.id.item_user_info, UserInfoActivity.class}, {R.id.id_about_us, AboutActivity.class},
				{R.id.id_close_sys_locker, "android.app.action.SET_NEW_PASSWORD"}, {R.id.id_feed_back, Intent.ACTION_SENDTO},
				{R.id.id_recommend, Intent.ACTION_CHOOSER}, {R.id.id_good_comment, Intent.ACTION_VIEW}, {R.id.id_attention, Intent.ACTION_VIEW}};
		for (Object[] item : items) {
			assertTrue(hub.findViewById((Integer) item[0]).performClick());
			Intent next = shadowOf(hub).getNextStartedActivity();
			Object expected = item[1] instanceof Class ? ((Class<?>) item[1]).getName() : item[1];
			assertEquals(expected, next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
			if (Intent.ACTION_SENDTO.equals(expected)) {
				assertEquals("feedback@mail.example", next.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			}
		}
		hub.findViewById(R.id.id_choice_tag).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TagChoiceDialog);

		// the lock switch: confirming turns the lock off for the store and lock screen
		assertTrue(LockSettings.isLockEnabled());
		hub.findViewById(R.id.id_sprite_lock).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(LockSettings.isLockEnabled());
	}
}
