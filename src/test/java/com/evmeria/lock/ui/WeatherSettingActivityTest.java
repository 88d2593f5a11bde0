package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evmeria.lock.biz.TemperatureUnit;
import com.evmeria.lock.biz.WeatherManager;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {

	/** The outside weather and IP-location hosts are answered by the store server stand-in (StoreServerPlugin). */
	private static WeatherSettingActivity open() {
		Intent intent = new Intent("com.ralvavex.screen.weathersetting").setClass(RuntimeEnvironment.getApplication(), WeatherSettingActivity.class);
		return Robolectric.buildActivity(WeatherSettingActivity.class, intent).setup().get();
	}


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class);
	}

	@Test
	public void typedCityGetsItsForecastAndAnEmptyNameIsRefused() throws Exception {
		WeatherSettingActivity screen = open();
		screen.findViewById(R.id.id_weather_set_city).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		String before = LockPrefs.getWeatherCity();
		input.findViewById(R.id.btn_confirm).performClick();
		assertTrue(input.isShowing());
		assertEquals(before, LockPrefs.getWeatherCity());
		((EditText) input.findViewById(R.id.et_info)).setText("Paris");
		input.findViewById(R.id.btn_confirm).performClick();
		assertFalse(input.isShowing());

		screen.findViewById(R.id.id_weather_show_type).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		WeatherManager weather = WeatherManager.getInstance(screen);
		assertEquals(TemperatureUnit.CELSIUS, weather.getUnit());

		// the theme's refresh: forecast saved where the lock screen reads it
		File cache = new File(weather.getCachePath());
		cache.delete();
		weather.refresh();
		for (int i = 0; i < 100 && !done(); i++) {
			Thread.sleep(50);
		}
		String forecast = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
		assertTrue(forecast, forecast.contains("<title>Yahoo! Weather - Paris</title>"));
		assertTrue(forecast, forecast.contains("day=\"Mon\" low=\"48\" high=\"63\" text=\"Cloudy\""));
	}

	/** True once the fetch has broadcast status 1 (forecast saved). */
	private static boolean done() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (WeatherManager.actionName.equals(sent.getAction()) && sent.getIntExtra(WeatherManager.extraKey, 0) == 1) return true;
		}
		return false;
	}

	@Test
	public void locatedCityComesFromTheIpLookup() throws Exception {
		WeatherSettingActivity screen = open();
		screen.findViewById(R.id.id_weather_location_auto).performClick();
		assertFalse(LockSettings.isAutoLocation());
		screen.findViewById(R.id.id_weather_location_auto).performClick();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertTrue(LockSettings.isAutoLocation());
		assertEquals("London", LockPrefs.getWeatherCity());
	}
}
