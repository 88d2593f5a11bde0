package com.ralvavex.main.lock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvavex.main.main.LockRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemePackMessageReceiverTest {

	@Test
	public void theCurrentPacksMessageReachesTheSceneAnotherPacksWaits() throws Exception {
		List<String> scene = LockRun.sceneMessages();
		LockRun.app().sendBroadcast(message(LockRun.app().getPackageName(), "{\"type\":9}"));
		LockRun.app().sendBroadcast(message("other.pack", "{\"type\":10}"));
		LockRun.idle();
		assertTrue(scene.contains("{\"type\":9}"));
		assertEquals("{\"type\":10}", LockRun.app().getSharedPreferences("package_message", 0).getString("other.pack", null));
	}

	private static Intent message(String pack, String message) {
		return new Intent(ThemePackMessageReceiver.THEME_POST_SETTING_ACTION).putExtra("packageName", pack).putExtra("message", message);
	}
}
