package com.evmeria.lock.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evmeria.lock.biz.ConfigFacade;
import com.evmeria.lock.database.RecommendAppDao;
import com.evmeria.lock.model.AppRecommendation;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalAppSaverTest {

	/** The start-up config fetch stores the server's bottom apps; a later fetch replaces them instead of adding. */
	@Test
	public void bottomAppsFromConfigAreStoredOnce() {
		Context context = RuntimeEnvironment.getApplication();
		new ConfigFacade(context).refresh();
		new ConfigFacade(context).refresh();
		ArrayList<AppRecommendation> apps = new RecommendAppDao(context).getRecommendByType(1, false);
		assertEquals(1, apps.size());
		assertEquals("com.evmeria.theme.retrodial", apps.get(0).pkgName);
		assertEquals("Retro Dial", apps.get(0).name);
	}
}
