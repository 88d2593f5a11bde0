package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.evmeria.lock.biz.LockBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagThemesActivityTest {

	/** A tag lists the server's themes with that tag. */
	@Test
	public void tagListsItsThemes() throws Exception {
		LockBiz.startTagThemesActivity(RuntimeEnvironment.getApplication(), 3, "Colorful", false);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		TagThemesActivity a = Robolectric.buildActivity(TagThemesActivity.class, intent).setup().get();
		GridView grid = Screens.find(a.getWindow().getDecorView(), GridView.class);
		assertTrue(Screens.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7));
		assertEquals("Colorful", Screens.texts(a.getWindow().getDecorView()).get(0));
	}
}
