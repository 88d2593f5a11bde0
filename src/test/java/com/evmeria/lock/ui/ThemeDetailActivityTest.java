package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evmeria.lock.biz.LockBiz;
import com.evmeria.lock.ui.widget.ThemeProduceView;
import com.evmeria.lock.ui.widget.ThemeRecommendView;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {

	/** Picks the item labelled by key in the detail's menu; returns what that started. */
	public static Intent pickMenuItem(ThemeDetailActivity detail, String key) {
		detail.findViewById(R.id.img_share).performClick();
		LockMainActivityTest.clickItemWith(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				detail.getLocalizedString(key));
		return shadowOf(detail).getNextStartedActivity();
	}

	/** The detail shows the server's theme, its screenshots open full size, recommendations open their detail, share asks for a target. */
	@Test
	public void detailScreenshotsRecommendationsShare() throws Exception {
		LockBiz.startThemeDetailFromOutside(RuntimeEnvironment.getApplication(), "com.evmeria.theme.aurora", true, Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ThemeDetailActivity a = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
		View root = a.getWindow().getDecorView();
		GridView recommended = Screens.find(Screens.find(root, ThemeRecommendView.class), GridView.class);
		assertTrue(Screens.idleUntil(() -> Screens.texts(root).contains("Aurora")
				&& recommended.getChildCount() > 0));
		assertTrue(Screens.texts(root).toString().contains("Sample Studio"));

		Screens.find(Screens.find(root, ThemeProduceView.class), ImageView.class).performClick();
		Intent shots = shadowOf(a).getNextStartedActivity();
		assertEquals(AppScreenShotActivity.class.getName(), shots.getComponent().getClassName());
		assertEquals(2, shots.getStringArrayListExtra("urls").size());
		Robolectric.buildActivity(AppScreenShotActivity.class, shots).setup();

		recommended.performItemClick(recommended.getChildAt(0), 0, 0);
		Intent other = shadowOf(a).getNextStartedActivity();
		assertEquals(ThemeDetailActivity.class.getName(), other.getComponent().getClassName());

		Intent share = pickMenuItem(a, "lab_share");
		assertTrue(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND).contains(share.getAction()));
	}
}
