package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmeria.lock.biz.DiggManager;
import com.evmeria.lock.ui.view.DesignDiggButton;
import com.evmeria.lock.ui.view.DesignerLayout;
import com.evmeria.server.StoreServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesignerThemesActivityTest {

	static {
		try {
			if (System.getProperty("lock.server") == null) System.setProperty("lock.server", StoreServer.start(0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static DesignDiggButton open() throws Exception {
		DesignerThemesActivity a = Robolectric.buildActivity(DesignerThemesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DesignerThemesActivity.class)
						.putExtra("type", 1).putExtra("connect_id", 2).putExtra("subject_name", "Calm")).setup().get();
		Field f = DesignerThemesActivity.class.getDeclaredField("designerLayout");
		f.setAccessible(true);
		return ((DesignerLayout) f.get(a)).getDiggButton();
	}

	/** A like shows at once, stays after reopening, is counted by the server at the alarm's sync; an unlike takes it back. */
	@Test
	public void likeCounted() throws Exception {
		Field single = DiggManager.class.getDeclaredField("instance"); // made with an earlier test's context
		single.setAccessible(true);
		single.set(null, null);
		DesignDiggButton button = open();
		button.performClick();
		button = open();
		assertTrue(button.isSelected());
		DiggManager digg = DiggManager.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(1, digg.getTotalCount("2"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.hjoy.lock.check_digg_num").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 100 && digg.getState("2") != 3; i++) Thread.sleep(50);
		assertEquals(3, digg.getState("2"));
		assertEquals(1, digg.getTotalCount("2"));
		button.performClick();
		assertFalse(button.isSelected());
		assertEquals(0, digg.getTotalCount("2"));
		assertTrue(digg.syncDiggData()); // the alarm syncs once a day
		assertEquals(1, digg.getState("2"));
		assertEquals(0, digg.getTotalCount("2"));
	}
}
