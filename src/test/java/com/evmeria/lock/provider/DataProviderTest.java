package com.evmeria.lock.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evmeria.lock.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

	@Test
	public void storesOneValuePerKeyThroughPrefsHelper() {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(PrefsHelper.getValueFromProvider(context, "city"));
		PrefsHelper.insertValue(context, "city", "Paris");
		PrefsHelper.insertValue(context, "city", "Lyon");
		assertEquals("Lyon", PrefsHelper.getValueFromProvider(context, "city"));
	}
}
