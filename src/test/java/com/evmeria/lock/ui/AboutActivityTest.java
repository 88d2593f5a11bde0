package com.evmeria.lock.ui;

import static org.junit.Assert.assertTrue;

import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheAboutTextOfTheAssets() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		String text = ReflectionHelpers.getField(about.findViewById(R.id.tv_desc), "text");
		assertTrue(text, text.startsWith("锁屏主题"));
	}
}
