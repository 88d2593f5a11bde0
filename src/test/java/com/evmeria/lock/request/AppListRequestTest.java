package com.evmeria.lock.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.util.PrefsHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListRequestTest {

	static void cacheEmptyList(Context context, long age) {
		PrefsHelper.putStringPref(context, "file_cache", ServerUrls.listUrl + "type:hot",
				"{\"cache_time\":" + (System.currentTimeMillis() - age) + ",\"cache_data\":{\"data\":[]}}");
	}

	/** A list page replaces the saved list only once that is over 24 hours old. */
	@Test
	public void listCacheKeptForADay() {
		Context context = RuntimeEnvironment.getApplication();
		AppListRequest request = new AppListRequest(context);
		cacheEmptyList(context, 23 * 3600000L);
		assertEquals(18, ((List) request.getAppsByType("hot", false, 1).data).size());
		assertEquals(0, ((List) request.getAppsByTypeCache("hot").data).size());
		cacheEmptyList(context, 25 * 3600000L);
		request.getAppsByType("hot", false, 1);
		assertEquals(18, ((List) request.getAppsByTypeCache("hot").data).size());
	}
}
