package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.lock.MainActivity;
import com.evmeria.lock.util.LockPrefs;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetActivityTest {


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	@Test
	public void pickedWidgetIsHostedAndNamedOnTheHub() {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("com.example.player", "com.example.player.Widget");
		info.label = "Player";
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		shadowOf(widgets).addInstalledProvider(info);

		MainActivity hub = Robolectric.setupActivity(MainActivity.class);
		hub.findViewById(R.id.id_set_music_app).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		Activity host = Robolectric.buildActivity(AppWidgetActivity.class, open).setup().get();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		Intent bind = shadowOf(host).getNextStartedActivity();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
		int id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		shadowOf(widgets).addBoundWidget(id, info);
		shadowOf(host).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

		assertEquals("Player", LockPrefs.getAppWidgetName());
		assertTrue(host.isFinishing());
		shadowOf(hub).receiveResult(open, Activity.RESULT_OK, null);
		TextView subtitle = hub.findViewById(R.id.id_set_music_app).findViewById(R.id.item_subtext);
		assertTrue(subtitle.getText().toString(), subtitle.getText().toString().contains("Player"));

		// clearing it from the hub forgets the widget: the hub opened again asks for a player
		hub.findViewById(R.id.id_app_wigdet).performClick();
		assertEquals(hub.getLocalizedString("lab_clear_success"), ShadowToast.getTextOfLatestToast());
		hub = Robolectric.setupActivity(MainActivity.class);
		subtitle = hub.findViewById(R.id.id_set_music_app).findViewById(R.id.item_subtext);
		assertEquals(hub.getLocalizedString("lab_choice_music_player"), subtitle.getText().toString());
	}
}
