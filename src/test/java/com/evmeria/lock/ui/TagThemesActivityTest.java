package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.evmeria.lock.biz.LockBiz;

import java.util.List;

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

		// a reload hands its list to the UI thread, so the grid's list does not change under it
		a.page = 1;
		Object first = ((List<?>) a.themes).get(0);
		Thread reload = new TagThemesLoadThread(a, false);
		reload.start();
		reload.join();
		assertSame(first, ((List<?>) a.themes).get(0));
		assertTrue(Screens.idleUntil(() -> ((List<?>) a.themes).get(0) != first));
	}
}
