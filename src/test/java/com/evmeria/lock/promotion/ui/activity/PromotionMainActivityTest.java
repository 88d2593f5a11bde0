package com.evmeria.lock.promotion.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evmeria.lock.biz.ConfigFacade;
import com.evmeria.lock.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionMainActivityTest {

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** With the config's tabs fetched, the promotion home lists the hot themes first. */
	@Test
	public void homeShowsTheConfiguredTabs() throws Exception {
		new ConfigFacade(RuntimeEnvironment.getApplication()).refresh();
		PromotionMainActivity a = open(PromotionMainActivity.class, new Intent());
		assertTrue(Screens.idleUntil(() -> Screens.texts(a.getWindow().getDecorView()).contains("Glass Dots")));
	}

	/** A subject's promotion page lists that subject's themes. */
	@Test
	public void subjectPageListsItsThemes() throws Exception {
		PromotionThemesActivity a = open(PromotionThemesActivity.class,
				new Intent().putExtra("type", 1).putExtra("connect_id", 2).putExtra("subject_name", "Calm"));
		assertTrue(Screens.idleUntil(() -> Screens.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Calm", "Night Rain", "Leaf Swipe"))));
	}
}
