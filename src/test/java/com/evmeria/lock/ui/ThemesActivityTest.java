package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.evmeria.lock.biz.LockBiz;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

	static ThemesActivity open(int subjectId) {
		LockBiz.startThemesActivity(RuntimeEnvironment.getApplication(), subjectId, "Editors' picks", false);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ThemesActivity.class, intent).setup().get();
	}

	/** A subject lists its themes from the server; a tap on one opens its detail. */
	@Test
	public void subjectListsItsThemesAndOpensDetail() throws Exception {
		ThemesActivity a = open(1);
		GridView grid = Screens.find(a.getWindow().getDecorView(), GridView.class);
		assertTrue(Screens.idleUntil(() -> grid.getChildCount() == 3));
		assertEquals("Editors' picks", Screens.texts(a.findViewById(R.id.tv_name)).get(0));
		Screens.tap(grid.getChildAt(0));
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.evmeria.theme.aurora", detail.getStringExtra("pkg_name"));

		// a reload hands its list to the UI thread, so the grid's list does not change under it
		a.page = 1;
		Object first = a.themes.get(0);
		Thread reload = new ThemesListLoader(a, false);
		reload.start();
		reload.join();
		assertSame(first, a.themes.get(0));
		assertTrue(Screens.idleUntil(() -> a.themes.get(0) != first));
	}

	/** A subject the server has no themes for shows the empty view. */
	@Test
	public void emptySubjectShowsEmptyView() throws Exception {
		ThemesActivity a = open(99);
		assertTrue(Screens.idleUntil(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE
				&& a.findViewById(R.id.pb_wait).getVisibility() == View.GONE));
	}
}
