package com.evmeria.lock.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evmeria.lock.config.ServerUrls;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.request.ConfigLoader;
import com.evmeria.lock.service.AnalysisService;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.server.StoreServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserEventLogTest {

	static {
		try {
			if (System.getProperty("lock.server") == null) System.setProperty("lock.server", StoreServer.start(0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Events kept in the file until the `log` config (mask 65: events and tables) comes, then
	 * filtered by it and sent to log_data; later events are sampled and sent by AnalysisService.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void eventsSampledAndUploaded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<String> logs = (List<String>) System.getProperties().get("store.logs:" + ServerUrls.logDataUrl.replace("log_data", ""));
		UserEventLog log = UserEventLog.getInstance();
		if (log.getCount() > 0) log.flushEvents(log.getCount()); // what earlier tests recorded
		log.file.delete();
		logs.clear();
		AppGlobals.settings = null;
		log.record(AnalyticsEvent.forSubtypeLabel(3, null));
		log.record(AnalyticsEvent.forText("a", "b"));
		new ConfigLoader(app).loadByFlags(8);
		assertEquals(65, AppGlobals.settings.conf);
		assertEquals("[7|3]", logs.toString());

		log.record(AnalyticsEvent.forLabelValue("pkg", 1));
		log.record(AnalyticsEvent.forText("a", "b"));
		assertEquals(1, log.getCount());
		Robolectric.buildService(AnalysisService.class).create().startCommand(0, 1);
		for (int i = 0; i < 60 && logs.size() < 2; i++) Thread.sleep(50);
		assertEquals("[7|3, 1|1|pkg|1]", logs.toString());
		assertEquals(0, log.getCount());
		AppGlobals.settings = null;
	}
}
