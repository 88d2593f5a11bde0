package com.evmeria.lock.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.util.HttpClientUtil;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SetAdvancedActivityTest {

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) AppGlobals.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}


	/** Settings live in the first application's preferences for the whole run: leave them as found. */
	@After
	public void forgetSettings() {
		Screens.forgetSettings(LockPrefs.class, LockSettings.class);
	}

	@Test
	public void wifiOnlyAndLowBatteryStopTheRequests() throws Exception {
		SetAdvancedActivity screen = Robolectric.setupActivity(SetAdvancedActivity.class);
		AppGlobals.batteryLevel = 80;
		network(ConnectivityManager.TYPE_MOBILE);
		assertTrue(LockSettings.isNetworkAllowed());
		screen.findViewById(R.id.id_request_data_in_wifi).performClick();
		assertFalse(LockSettings.isNetworkAllowed());
		// skipped without sending: no server listens on this port
		assertNull(HttpClientUtil.postForJson("http://127.0.0.1:9/none", new ArrayList<org.apache.http.NameValuePair>()));
		network(ConnectivityManager.TYPE_WIFI);
		assertTrue(LockSettings.isNetworkAllowed());

		screen.findViewById(R.id.id_close_net_in_low_battery).performClick();
		AppGlobals.batteryLevel = 10;
		assertFalse(LockSettings.isNetworkAllowed());
	}
}
