package com.ralvavex.main.lock.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evmeria.lock.biz.WeatherManager;
import com.ralvavex.main.main.LockRun;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopStatusReceiverTest {

	@Test
	public void aWeatherChangeReachesTheSceneAsATypeFiveMessage() throws Exception {
		List<String> scene = LockRun.sceneMessages();
		LockRun.app().sendBroadcast(new Intent(WeatherManager.actionName).putExtra(WeatherManager.extraKey, 4));
		boolean seen = false;
		for (int i = 0; i < 50 && !seen; i++) {
			Thread.sleep(20);
			LockRun.idle();
			for (String message : scene)
				seen |= message.startsWith("{") && new JSONObject(message).optInt("type") == 5 && new JSONObject(message).optInt("status") == 4;
		}
		assertTrue(seen);
	}
}
