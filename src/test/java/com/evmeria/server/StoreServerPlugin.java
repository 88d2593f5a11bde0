package com.evmeria.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts one store server stand-in per test run and points lock.server at it before the first
 * application is created, so ServerUrls (read once per sandbox) never gets the real host; the
 * weather and IP-location hosts point at it too.
 */
public class StoreServerPlugin implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			if (System.getProperty("lock.server") == null) System.setProperty("lock.server", StoreServer.start(0));
			// The weather and IP-location hosts are answered by the same stand-in.
			for (String host : new String[] {"lock.yql", "lock.forecast", "lock.iplookup"})
				if (System.getProperty(host) == null) System.setProperty(host, System.getProperty("lock.server"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
